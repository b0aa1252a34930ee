package unnamed;

import java.util.Vector;

/**
 * ObjectRegistry 类
 * 运行控制器，保存并维护实体对象的列表，包括事件注册表
 * 支持暂停状态管理和定时器管理
 */
public final class ObjectRegistry {
	
	// 实体列表
	private Vector entries = new Vector(); 
	// 定时器列表
	private Vector timers = new Vector(); 
	
	// 自动生成ID计数器
	private int idCounter = 10000;

	/**
	 * 创建新的实体并添加到注册表中
	 * @return 新创建的实体对象
	 */
	public final NamedItem createEntry() 
	{
		// Post-increment, so the first call yields "auto_counter_id=10000" and the next yields
		// 10001.
		NamedItem newEntry = new NamedItem("auto_counter_id=" + idCounter++);
		entries.addElement(newEntry);
		
		return newEntry;
	}

	/**
	 * 根据名称创建新的实体并添加到注册表中
	 * @param entryName 实体名称
	 * @return 新创建的实体对象
	 */
	public final NamedItem addEntry(String entryName) {
		NamedItem newEntry = new NamedItem(entryName);
		// Names are not checked for duplicates, and removeEntry takes out only the first match.
		entries.addElement(newEntry);
		
		return newEntry;
	}

	/**
	 * 根据名称移除实体
	 * @param removeName 要移除的实体名称
	 */
	public final void removeEntry(String removeName) {
		NamedItem foundEntry = null;
		
		// 查找具有指定名称的实体
		int i, count;
		
		for (i = 0, count = entries.size(); i < count; i++) {
			NamedItem currentEntry = (NamedItem)entries.elementAt(i);
			
			// 将实体名称与要删除的名称进行比较
			int result = currentEntry.getName().compareTo(removeName);

			// 如果找到匹配的实体，跳出循环
			if (result == 0) {
				foundEntry = currentEntry;
				break;
			}
		}

		// 从注册表中移除查找到的实体
		if (foundEntry != null) {
			entries.removeElement(foundEntry);
		}
	}

	/**
	 * 设置所有实体的暂停状态
	 * @param isPaused true表示暂停，false表示继续
	 */
	public final void setPaused(boolean isPaused) {
		// 遍历所有实体并设置它们的暂停状态
		int i, count;
		for (i = 0, count = entries.size(); i < count; i++) {
			NamedItem currentEntry = (NamedItem)entries.elementAt(i);
			currentEntry.setPaused(isPaused);
		}

		// 遍历所有定时器并设置它们的暂停状态
		for (i = 0, count = timers.size(); i < count; i++) {
			IntervalTimer currentTimer = (IntervalTimer)timers.elementAt(i);
			currentTimer.setPaused(isPaused);
		}
	}

	/**
	 * 更新所有定时器并处理完成的定时器
	 */
	public final void updateTimers() {
		// 更新所有定时器并删除已完成的定时器
		int i, count;
		for (i = 0, count = timers.size(); i < count; i++) {
			IntervalTimer currentTimer = (IntervalTimer)timers.elementAt(i);
			if (currentTimer.update()) {
				// Stepping i and count back keeps the loop on the timer that shifted into slot i
				// and stops it at the shortened end.
				timers.removeElementAt(i);
				i--;
				count--;
			}
		}
	}
}
