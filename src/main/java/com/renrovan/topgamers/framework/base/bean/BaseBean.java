package com.renrovan.topgamers.framework.base.bean;

import java.io.Serializable;

/**
 * @describe 实体类的基类
 */
public class BaseBean implements Serializable {
}
