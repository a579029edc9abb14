package com.symetro.entity;

public class WeiXinEntity {
}
