package com.symetro.entity;

public class ShareJWebEntity {
}
