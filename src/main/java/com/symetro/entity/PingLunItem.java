package com.symetro.entity;

/**
 * 一条评论：与文章评论同样的字段
 */
public class PingLunItem extends ArticleItem {
}
