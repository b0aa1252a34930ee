package unnamed;

import java.util.Vector;

import Greh.ConfigReader;
import Greh.GameManager;
import Greh.Rect;
import Greh.Sprite;
import Greh.Waypoint;
import Greh.Greh_game.GameScene;

/**
 * Emitter类：发射器类
 * 用于创建和管理粒子效果系统的核心类
 */
public final class Emitter {

	/** 粒子效果图像 */
	private Sprite image;
	/** 发射器位置数量 */
	public int locationCount = 0;
	/** 每个位置的粒子数量 */
	public int particleCount = 0;
	/** 粒子类型; 1 moves the particles each frame */
	public short type = 1;

	/** 粒子默认属性 */
	public Particle defaults = new Particle();
	
	/** 所有粒子簇 */
	public Vector slots = new Vector();

	/** 当前场景 */
	private GameScene scene = GameManager.getInstance().currentScene;

	/**
	* 从文件加载发射器数据
	* @param filePath 文件路径
	* @return 是否加载成功（1为成功，0为失败）
	*/
	public final int load(String filePath, short particleType) 
	{
		Vector values;
		int i;
		int count;
		int p;
		int offset;
		
		// 解析配置文件
		ConfigReader emitter_config = new ConfigReader();
		emitter_config.read(filePath);

		// 处理配置
		locationCount = GameManager.firstInt(emitter_config.getValues("kitne_sthan"));
		GameManager.firstInt(emitter_config.getValues("pehchan_sankhya"));
		particleCount = GameManager.firstInt(emitter_config.getValues("kitne_particles"));
		GameManager.firstInt(emitter_config.getValues("swasthya"));
		GameManager.firstInt(emitter_config.getValues("ghaatak"));
		GameManager.firstInt(emitter_config.getValues("ghaatak_shamata"));

		// 从配置中设置变量
		defaults.lifespan = GameManager.firstInt(emitter_config.getValues("aayu_seema"));
		defaults.delay = GameManager.firstInt(emitter_config.getValues("ikai_samay"));
		defaults.xSpeed = GameManager.firstInt(emitter_config.getValues("xspeed"));
		defaults.ySpeed = GameManager.firstInt(emitter_config.getValues("yspeed"));

		// 加载图像
		try 
		{
			image = new Sprite(emitter_config.getValues("chitra").elementAt(0).toString());
			image.setCode('\u0005');
		}
		catch(Exception e) 
		{
			return 0;
		}

		// 创建粒子簇集合
		if (locationCount > 0) 
		{
			slots = new Vector();
			if (particleCount < 1) 
			{
				particleCount = 1;
			}
		}

		// 创建粒子簇向量
		values = emitter_config.getValues("sthan");
		// 因为X和Y坐标是分开表示的，所以向量应该有locations*2项
		count = values.size();
		if (count < locationCount << 1) 
		{ 
			return 0;
		}

		offset = 0;
		for (i = 0; i < locationCount; i++) 
		{
			slots.addElement(new Cluster());
			((Cluster)slots.elementAt(i)).particles = new Vector();
			((Cluster)slots.elementAt(i)).index = i + 1;
			((Cluster)slots.elementAt(i)).active = 1;
			((Cluster)slots.elementAt(i)).visible = 1;
			((Cluster)slots.elementAt(i)).originX =	Integer.parseInt((String)values.elementAt(offset));
			((Cluster)slots.elementAt(i)).originY =	Integer.parseInt((String)values.elementAt(offset+1));
			
			for (p = 0; p < particleCount; p++) 
			{
				((Cluster)slots.elementAt(i)).particles.addElement(new Particle());
				((Cluster)slots.elementAt(i)).particles.setElementAt(new Particle(defaults), p);
				((Particle)((Cluster)slots.elementAt(i)).particles.elementAt(p)).index = (p+1);
			}
			offset += 2;
		}
		
		return 1;
	}

	/**
	 * 移动所有粒子簇到指定位置
	 * @param worldBounds 世界边界
	 * @param screenBounds 屏幕边界
	 */
	public final void update(Rect worldBounds, Rect screenBounds) {
		// 移动所有粒子簇
		Waypoint waypoint = new Waypoint();
		
		for (short i = 0; i < slots.size(); i++) {
			waypoint.x = ((Cluster)slots.elementAt(i)).originX;
			waypoint.y = ((Cluster)slots.elementAt(i)).originY;
			waypoint.moveInside(worldBounds, screenBounds);
			((Cluster)slots.elementAt(i)).originX = waypoint.x;
			((Cluster)slots.elementAt(i)).originY = waypoint.y;
		}
	}

	/**
	 * 重置指定槽位的粒子簇
	 *
	 * @param slot 要重置的簇索引
	 */
	public final void resetSlot(int slot)
	{
		// 重置簇并设置它的粒子

		// 设置簇为活动状态
		((Cluster)slots.elementAt(slot)).active = 1;

		// 重置粒子
		for (int i = 0; i < particleCount; i++) {
			((Cluster)slots.elementAt(slot)).particles.setElementAt(new Particle(defaults), i);
			((Particle)((Cluster)slots.elementAt(slot)).particles.elementAt(i)).index = (i+1);
			((Particle)((Cluster)slots.elementAt(slot)).particles.elementAt(i)).active = 1;
		}
	}

	/**
	 * Checks the given sprite against every live particle of the active clusters.
	 * @param image 传给粒子图像的目标精灵
	 * @param scroll 未使用
	 * @param check 未使用
	 */
	public final void checkCollisions(Sprite image, Waypoint scroll, boolean check) {
		int i;
		int p;
		int x, y;
		Cluster currentSlot = null;
		Particle currentParticle = null;
		
		for (i = 0; i < locationCount; i++) {
			currentSlot = (Cluster)slots.elementAt(i);
			
			if (currentSlot.active == 0 || currentSlot.visible == 0) {
				continue;
			}

			for (p = 0; p < particleCount; p++) {
				currentParticle = (Particle)currentSlot.particles.elementAt(p);
				
				if (currentParticle.active == 0 || currentParticle.index < 0) {
					continue;
				}

				x = currentSlot.originX + currentParticle.offsetX;
				y = currentSlot.originY + currentParticle.offsetY;
				
				this.image.setPosition(x, y);
				
				this.image.collidesWith(image);
			}
		}
	}
}
