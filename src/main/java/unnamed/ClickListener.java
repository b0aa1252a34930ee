package unnamed;

/**
 * Told by a ControlPanel which of its controls was touched.
 */
public interface ClickListener {
	void onClick(Panel sender);
}
