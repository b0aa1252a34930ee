package unnamed;

import Greh.Vector2;

/**
 * Mover类：实现基于时间的独立移动
 * 负责从当前位置移动到目标位置，可设置移动步数
 */
public class Mover {

	/** 当前X坐标 */
	public float x = 0;
	/** 当前Y坐标 */
	public float y = 0;
	/** 目标X坐标 */
	private float targetX = 0;
	/** 目标Y坐标 */
	private float targetY = 0;
	/** 完成标志 */
	private boolean finished = false;

	/** 移动速度向量 */
	private Vector2 velocity = new Vector2();
	/** 剩余步数 */
	private int stepsLeft = 0;

	/**
	 * 设置移动的起始和目标坐标以及时间跨度
	 * @param startX 起始X坐标
	 * @param startY 起始Y坐标
	 * @param endX 目标X坐标
	 * @param endY 目标Y坐标
	 * @param steps 移动步数
	 */
	public final void moveTo(int startX, int startY, int endX, int endY, float steps) {
		// 重置并准备移动
		x = (float)startX;
		y = (float)startY;
		targetX = (float)endX;
		targetY = (float)endY;
		finished = false;

		// 如果无效步数则设置为单步
		if (steps < 1) {
			// Steps below 1 become a single step. A fractional count is truncated for stepsLeft
			// but not for the velocity.
			steps = 1.0F;
		}

		// 设置单步数
		stepsLeft = (int)steps;

		// 计算每步移动距离
		velocity.set(targetX-x, targetY-y);
		if (steps != 0.0F) {
			velocity.x /= steps;
			velocity.y /= steps;
		}

		return;
	}

	/**
	 * 执行一步移动
	 * @return 如果移动已完成，返回true；否则返回false
	 */
	public final boolean step() {
		// 如果已完成则跳过
		if (finished) {
			return true;
		}

		// 如果步数为零则移动到目标
		if (stepsLeft <= 1) {
			// The last step snaps to the target: moving from 0 to 10 in 4 steps gives 2.5, 5, 7.5,
			// then 10.
			stepsLeft = 0;
			x = targetX;
			y = targetY;
			// From here on step returns true without moving, until the next moveTo.
			finished = true;

			return true;
		}

		// 使用速度向量
		x += velocity.x;
		y += velocity.y;

		stepsLeft--;

		return false;
	}
}
