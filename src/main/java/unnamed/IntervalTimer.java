package unnamed;

/**
 * IntervalTimer 类
 * 运行基于时间间隔的定时器，当经过指定的时间间隔后触发事件
 * 支持重置、暂停和恢复功能
 */
public final class IntervalTimer extends NamedItem 
{

	// 触发时的间隔时间（毫秒）
	private long interval = 0;
	// 事件监听器，当定时器触发时会调用其onEvent方法
	private EventListener listener = null;
	// 标记是否准备好，用于控制单次触发或循环触发
	private boolean armed = true;
	// 计数（未使用）
	private int tickCount = 0;
	// 统计事件触发次数
	private int fireCount = 0;
	
	/**
	 * 重置定时器，重新准备计时
	 */
	public final void reset() {
		// Re-arming makes the next update call onArm and start a new cycle.
		armed = true;
		fireCount = 0;
	}
	
	/**
	 * 获取经过的毫秒数
	 * 如果定时器处于暂停状态，则不计算经过的时间
	 * @return 距离上次重置或启动经过的毫秒数
	 */
	public final long getElapsed() {
		// While paused, elapsed time reads as 0 instead of the time since start.
		if (paused) {
			return 0;
		}
		return (System.currentTimeMillis() - startTime);
	}
	
	/**
	 * 设置事件监听器
	 * @param eventListener 当定时器触发时的回调对象，如果为null则不触发回调
	 */
	public final void setListener(EventListener eventListener) {
		this.listener = eventListener;
	}
	
	/**
	 * 设置定时器触发的间隔时间（毫秒）
	 * @param intervalMs 定时器触发事件的间隔时间
	 */
	public final void setInterval(long intervalMs) {
		this.interval = intervalMs;
	}
	
	/**
	 * 更新定时器，检查是否达到触发条件
	 * 如果达到间隔时间，则触发事件回调并重置计时
	 * @return 始终返回false，定时器保持运行
	 */
	public final boolean update() {
		
		// 如果定时器处于暂停状态，不执行更新
		if (paused) {
			return false;
		}
		
		// 如果处于准备状态，执行初始化处理
		if (armed) {
			// onArm runs once per cycle; armed stays false until the interval is reached.
			onArm(); // 触发准备事件
			armed = false;
		}
		
		// 检查是否达到间隔时间
		if (elapsed() >= interval) {
			// 触发事件回调
			if (listener != null) {
				listener.onEvent(name);
				// Counted only when a listener is set.
				fireCount++;
			}
		
			// 重置计时循环，以便下次触发
			armed = true;
			// update never returns true, so ObjectRegistry.updateTimers never removes this timer.
			return false; // 返回false表示此定时器仍然有效，继续运行
		}
		
		return false; // 未达到间隔时间，继续运行
	}
	
}
