package unnamed;

/**
 * Base of ControlPanel and Control: an id and the visible and enabled state.
 */
public class Panel {
	public short id = 0;
	protected short nextId = 1;
	protected boolean ready = false;
	public boolean visible = true;
	public boolean enabled = true;
	/** Visible and enabled. */
	public boolean touchable = true;

	public final short getId() {
		return id;
	}

	public final void setPanelState(boolean visible, boolean enabled) {
		this.visible = visible;
		this.enabled = enabled;
		touchable = visible && enabled;
	}
}
