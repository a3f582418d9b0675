package com.renrovan.topgamers.framework.base;

/**
 * ***************************   业务层接口  ***********************************
 */
public interface BaseBusiness {


}
