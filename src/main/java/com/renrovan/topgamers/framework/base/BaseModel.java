package com.renrovan.topgamers.framework.base;

/**
 * ***************************   模式层接口  ***********************************
 * 所有的model统一继承自此的实现类
 */
public interface BaseModel  {


}
