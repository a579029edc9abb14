package com.symetro.entity;

/**
 * 首页轮播：与首页分类入口同样的字段
 */
public class HYlunbo extends HYcategory {
}
