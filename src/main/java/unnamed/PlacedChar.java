package unnamed;

/**
 * One character of a TextLayout, moving to its place.
 */
final class PlacedChar extends Mover {
	char character;
}
