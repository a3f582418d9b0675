/*
 * Registers SelectVideoApiImp with ModuleFactory under SelectVideoApi's class name, the type the
 * presenter later asks createMoudleApi for.
 */
package com.renrovan.topgamers.selectvideo.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class SelectVideoModule
{
	public static void register()
	{
		ModuleFactory.getInstance().registerMoudlApi(SelectVideoApi.class.getName(), SelectVideoApiImp.class);
	}
}
