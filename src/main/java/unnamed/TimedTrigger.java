package unnamed;

import Greh.Greh_game.PulseEffect;

/**
 * TimedTrigger 类
 * 基于间隔的控制器，每隔一段时间触发增长效果的事件
 *用于粒子效果中实现周期性的对象增长动画
 */
public final class TimedTrigger implements EventListener 
{

	// 关联的粒子效果对象，当触发事件时会调用其grow()方法实现对象增长
	private PulseEffect host = null;
	// 用于控制触发时间间隔的定时器
	private IntervalTimer timer = null;
	// 控制效果是否完成的标志
	private boolean finished = false;
	// 触发器的启用状态，决定是否执行增长操作
	private boolean enabled = true;

	/**
	 * 默认构造函数
	 */
	public TimedTrigger() {
	}

	/**
	 * 带参数的构造函数，初始化触发器关联的粒子效果对象
	 * @param host 要控制的PulseEffect粒子效果对象
	 */
	public TimedTrigger(PulseEffect host) {
		// The no-argument constructor leaves host null, and both update and onEvent dereference
		// it.
		this.host = host;
	}

	/**
	 * 设置触发器的启用状态
	 * @param isEnabled true表示启用触发器，false表示禁用
	 */
	public final void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	/**
	 * 检查触发器是否启用
	 * @return 如果触发器启用返回true，否则返回false
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * 更新方法，在某些情况下可能被调用
	 * 如果启用状态下，直接调用关联的粒子效果对象的grow方法
	 */
	public final void update() {
		if (enabled) {
			host.grow();
		}
	}

	/**
	 * 事件处理方法，实现EventListener接口
	 * @param eventName 事件名称
	 * 当定时器到达指定间隔时触发此方法，调用关联粒子效果的grow方法实现对象增长
	 */
	public final void onEvent(String eventName) {
		// Like update, this grows the host only while enabled.
		if (enabled) {
			host.grow();
		}
	}
}
