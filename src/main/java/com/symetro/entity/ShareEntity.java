package com.symetro.entity;

public class ShareEntity {
}
