/*
 * Parses one control entry from a config value list into a pixel rectangle plus visibility and
 * enabled flags. Fields are read by position: name, id, x, y, width, height, visible, enabled. The
 * four geometry values are percentages scaled by the width and height the caller passes, so the
 * same parser serves both screen-relative and parent-relative controls.
 */
package unnamed;

import java.util.Vector;

import Greh.GameManager;

/**
 * ControlData类：表示单个控件的数据
 * 用于存储UI控件的属性信息，如ID、位置、大小、可见性和启用状态
 */
final class ControlData {
    
    // 控件的名称
    public String name;
    // 控件在屏幕上的X坐标
    public int x;
    // 控件在屏幕上的Y坐标
    public int y;
    // 控件的宽度
    public int width;
    // 控件的高度
    public int height;
    // 控件的唯一标识符
    public short id;
    
    // 内部使用的缩放比例
    private float scale = 100;
    
    // 控件的可见性状态
    public boolean visible = true;
    // 控件的启用状态
    public boolean enabled = true;

    /**
     * The panel argument is neither stored nor used.
     */
    public ControlData(ControlPanel controlPanelRef) {
    }

    /**
     * 解析控件数据字段
     * @param fieldValues - 包含控件字段值的向量
     * @param windowWidth - 窗口宽度，用于位置计算
     * @param windowHeight - 窗口高度，用于位置计算
     */
    public final void parseFields(Vector fieldValues, float windowWidth, float windowHeight) {
        // 从字段值中提取控件属性
        name = GameManager.stripQuotes((String) fieldValues.elementAt(0));
        id = (short) Integer.parseInt((String) fieldValues.elementAt(1), 10);
        // scale is 100, so a value of "25" with a window width of 240 gives x = 60; the cast
        // truncates toward zero.
        x = (int) (Float.parseFloat((String) fieldValues.elementAt(2)) / scale * windowWidth);
        y = (int) (Float.parseFloat((String) fieldValues.elementAt(3)) / scale * windowHeight);
        width = (int) (Float.parseFloat((String) fieldValues.elementAt(4)) / scale * windowWidth);
        height = (int) (Float.parseFloat((String) fieldValues.elementAt(5)) / scale * windowHeight);
        // Any nonzero integer turns the flag on; a value that is not an integer throws
        // NumberFormatException.
        if (Integer.parseInt((String) fieldValues.elementAt(6), 10) != 0) {
            visible = true;
        } else {
            visible = false;
        }
        if (Integer.parseInt((String) fieldValues.elementAt(7), 10) != 0) {
            enabled = true;
        } else {
            enabled = false;
        }
    }
}
