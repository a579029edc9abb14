package com.symetro.entity;

/** 分享信息：与 ShareDekaronEntity 同样的字段 */
public class ShareJWebEntity extends ShareDekaronEntity {
}
