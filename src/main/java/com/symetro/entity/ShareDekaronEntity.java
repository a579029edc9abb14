package com.symetro.entity;

public class ShareDekaronEntity {
}
