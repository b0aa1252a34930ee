/*
 * Builds and runs a panel of controls from a config file. load parses a master entry scaled
 * against the world bounds, then child_1 to child_N entries scaled against the master's pixel size
 * and offset from its position, adding each as a Control to one Vector. Lookups by id go through a
 * linear scan that returns a 1-based index, with 0 meaning not found. paint draws controls in
 * insertion order and handleTouch tests them in reverse, so the control drawn on top receives the
 * click. The inherited nextId, ready and visible fields are set by load and read by addControl,
 * handleTouch and paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Greh.ConfigReader;
import Greh.GameManager;
import Greh.Point;

/**
 * ControlPanel类：管理用户界面控件集合的面板
 * 负责加载、管理和渲染一组控件，处理控件的位置和交互
 */
public final class ControlPanel extends Panel {

    // 存储面板中所有控件的向量
    private Vector controls;

    // 标记面板是否已完成加载的标志
    private boolean loaded = false;

    /**
     * ControlPanel构造函数：初始化内部数据结构
     */
    public ControlPanel() {
        controls = new Vector();
        new Vector();
    }

    /**
     * 从控件定义加载面板数据
     * @param controlsPath 控件定义文件的路径信息
     * @return 加载是否成功
     */
    public final boolean load(String controlsPath) {
        // An exception from any step returns false; controls added before the exception stay in
        // the list.
        try {
            // 用于解析控件配置文件的对象
            int totalControls, controlId;
            Vector fullValues;
            ConfigReader bank_config;
            ControlData masterControl;

            // 解析配置文件
            (bank_config = new ConfigReader()).read(controlsPath);

            // 加载主控件
            masterControl = new ControlData(this);
            fullValues = bank_config.getValues("Master"); // Retrieve the master control's property values

            // 处理控件属性
            int height = GameManager.instance.worldBounds.height();
            int width = GameManager.instance.worldBounds.width();
            masterControl.parseFields(fullValues, width, height);


            String controlName = masterControl.name;
            short controlId1 = masterControl.id;
            int xValue = masterControl.x;
            int yValue = masterControl.y;
            int width1 = masterControl.width;
            int height1 = masterControl.height;

            // 尚未加载时添加主控件到面板，并启用面板
            if (!loaded) {
                // The master is added only while loaded is false. A config id of 1 or more is kept
                // by addControl and so sets loaded, which makes later controls offset from the
                // master's position instead of from (0,0).
                short masterId = addControl(controlName, controlId1, xValue, yValue, width1, height1);

                if (masterId == controlId1) {
                    loaded = true;
                } else {
                    loaded = false;
                }
                // Ids generated for controls whose id is below 1 continue from the master's id.
                nextId = controlId1;
                ready = true;
                visible = true;
            }

            // 设置面板是否可见和是否可用
            setPanelState(masterControl.visible, masterControl.enabled);

            // 加载所有子控件
            // 相对坐标是相对于它们的主控件的
            totalControls = GameManager.firstInt(bank_config.getValues("kitne_controls"));
            String bankName;
            Vector fullControlBank;

            // Children are percentages of the master's size, copied before the loop because
            // masterControl is reused for each child and its fields are overwritten.
            xValue = masterControl.width;
            yValue = masterControl.height;
            // Runs from 1 to kitne_controls inclusive to match the child_1..child_N keys; a count
            // of 0 adds no children.
            for (controlId = 1; controlId <= totalControls; controlId++) {
                // 检索子控件属性值
                bankName = "child_" + controlId;
                fullControlBank = bank_config.getValues(bankName);

                // 解析控件属性
                masterControl.parseFields(fullControlBank, xValue, yValue);
                // Child positions add to the master's: a master at (20,40) sized 200×100 and a
                // child with x "10" and y "20" give an offset of (20,20) and a final position of
                // (40,60).
                addControl(masterControl.name, masterControl
                    .id, masterControl.x, masterControl.y, masterControl.width, masterControl.height
                );
                // State is applied by id after the add; with repeated ids, the first control
                // holding that id is the one changed.
                setControlState(masterControl.id, masterControl.visible, masterControl.enabled);
            }
        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * 将控件添加到此面板
     * 如果提供了唯一ID，将使用该ID，否则会生成一个
     * 除第一个控件外，新控件的位置相对于第一个控件偏移
     * @param controlName - 控件名称
     * @param controlId - 控件的唯一ID；小于1时自动生成
     * @param x - 控件左边缘的X坐标
     * @param y - 控件顶边缘的Y坐标
     * @param width - 控件的宽度
     * @param height - 控件的高度
     * @return 添加的控件的ID
     */
    private short addControl(String controlName, short controlId, int x, int y, int width, int height) {
        Control newControl;
        Point leftOffset;

        // 创建新控件
        newControl = new Control(controlId);
        newControl.setup(controlName, x, y, width, height);

        // 设置控件ID
        if (controlId >= 1) {
            // An id of 1 or more is kept; anything lower takes nextId and advances it.
            newControl.id = controlId;
        } else {
            newControl.id = nextId++;
        }

        // 将新控件添加到列表
        controls.addElement(newControl);

        // 将新控件放置在面板中
        if (controls.size() > 1) {
            // 如果只有一个控件，我们根本不需要移动它
            if (!loaded) {
                // 新控件从位置(0,0)开始偏移
                leftOffset = new Point(0, 0);
            } else {
                // 以第一个（主）控件的位置为基准
                leftOffset = ((Control) controls.elementAt(0)).getPosition();
            }

            // 重新分配新控件的左上角位置（偏移量）
            if (getControl(controlId) != null) {
                // The control's own x and y are added to the base point; the first control in the
                // list is never moved here and keeps the position that setup gave it.
                leftOffset.x += x;
                leftOffset.y += y;
                getControl(controlId).setPosition(leftOffset.x, leftOffset.y);
            }
        }

        return newControl.id;
    }

    /**
     * 从列表中删除一个控件
     * @param controlId - 要删除的控件的ID
     * @return 如果成功删除控件，则返回剩余控件数量；否则返回0
     */
    public final short removeControl(short controlId) {
        short controlIndex;

        // 确保控件存在于列表中
        controlIndex = indexOf(controlId);
        // indexOf returns a 1-based index, so 0 means absent and the Vector slot is the index
        // minus 1.
        if (controlIndex == 0) {
            return 0;
        }

        // 从列表中移除控件
        controls.removeElementAt(controlIndex - 1);

        // The remaining count is also 0 when the last control was removed, so 0 alone does not
        // show that the id was absent.
        return (short) controls.size();
    }

    /**
     * 获取特定控件的索引
     * @param id - 要搜索的控件的ID
     * @return 如果找到控件，则返回控件的索引（从1开始）；否则返回0
     */
    private short indexOf(short id) {
        // Counting from 1 frees 0 to mean not found; with repeated ids, the earliest control wins.
        int i = 1;

        while (i <= controls.size()) {
            if (((Control) controls.elementAt(i - 1)).id == id) {
                return (short) i;
            }
            i++;
        }

        return 0;
    }

    /**
     * 按ID获取特定控件
     * @param controlId - 要获取的控件的ID
     * @return 如果找到控件，则返回引用，否则返回Null
     */
    public final Control getControl(short controlId) {
        short controlIndex;

        controlIndex = indexOf(controlId);
        if (controlIndex == 0) {
            return null;
        }

        return (Control) controls.elementAt(controlIndex - 1);
    }

    /**
     * 设置特定控件的状态
     * @param id - 要设置状态的控件的ID
     * @param visible - 新的可见状态
     * @param enabled - 新的启用状态
     */
    public final void setControlState(short id, boolean visible, boolean enabled) {
        short controlIndex;

        controlIndex = indexOf(id);
        if (controlIndex == 0) {
            return;
        }

        // 更新控件状态
        ((Control) controls.elementAt(controlIndex - 1)).setPanelState(visible, enabled);
    }

    /**
     * 处理屏幕点击事件，可能会在控件上触发事件
     * @param x - 屏幕点击的X坐标
     * @param y - 屏幕点击的Y坐标
     * @param clicks - 用户点击的次数（单次、双次等）
     * @param caller - 调用对象引用，用于通过调用onClick()接收控件事件
     */
    public final void handleTouch(int x, int y, char clicks, ClickListener caller) {
        int i, last;
        Control control;

        i = 0;
        // With an empty list, last is -1; the check below returns before it is used.
        last = controls.size() - 1; // 因为它是一个零基的向量

        if (controls.size() == 0 || !ready) {
            return;
        }

        // i rises while last - i falls, so the newest control is tested first.
        while (i <= last) {
            // 确认当前控件是否可触摸，以及点击是否在其区域内
            if (((Control) controls.elementAt(last - i)).touchable && 
            		((Control) controls.elementAt(last - i)).contains(x, y)) {
            	
                // Only the first touchable control containing the point gets onClick, and the
                // method returns right after.
                caller.onClick((Control) controls.elementAt(last - i));
                
                control = (Control) controls.elementAt(last - i);
                
                return;
            }
            i++;
        }
    }

    /**
     * 绘制此面板中的所有控件
     * @param g - 图形对象引用，用于GUI渲染
     */
    public final void paint(Graphics g) {
        int i;

        // paint checks visible, while handleTouch checks ready, so the two flags gate drawing and
        // touch separately.
        if (!visible) {
            return;
        }

        // 绘制区域内的控件
        for (i = 0; i < controls.size(); i++) {
            // 绘制活动控件
            ((Control) controls.elementAt(i)).paint(g);
        }

        
    }

}
