package unnamed;

/**
 * Bounds类：用于表示游戏世界的边界
 * 此类定义了游戏世界的矩形边界，包括左、顶、右和底边的坐标
 */
public final class Bounds {

    // 游戏世界边界的左边坐标
    public float x1;
    // 游戏世界边界的顶部坐标
    public float y1;
    // 游戏世界边界的右边坐标
    public float x2;
    // 游戏世界边界的底部坐标
    public float y2;

    /**
     * 构造函数：初始化边界的左、顶、右和底坐标为0
     */
    public Bounds() {
        // All edges start at 0, an empty rectangle until set.
        x1 = y1 = x2 = y2 = 0.0F;
    }
}
