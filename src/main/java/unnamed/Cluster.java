package unnamed;

import java.util.Vector;

/**
 * Cluster类：粒子簇
 * 表示一组粒子的集合，属于发射器系统的一部分
 */
public final class Cluster {

	/** 簇的活动状态 */
	public char active = 1;
	/** 簇的可见性状态 */
	public char visible = 1;
	
	/** 簇包含的粒子向量 */
	public Vector particles = null;
	/** 簇的索引 */
	public int index = -1;
	/** 簇的X坐标 */
	public int originX = 0;
	/** 簇的Y坐标 */
	public int originY = 0;
}
