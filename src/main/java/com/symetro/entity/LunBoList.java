package com.symetro.entity;

/**
 * 首页轮播
 */
public class LunBoList {

}
