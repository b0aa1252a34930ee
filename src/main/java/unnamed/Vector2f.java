package unnamed;

/**
 * Vector2 类
 * 简单的二维向量类
 */
public final class Vector2f {
	
	/** 向量的x分量 */
	public float x = 0;
	/** 向量的y分量 */
	public float y = 0;
}
