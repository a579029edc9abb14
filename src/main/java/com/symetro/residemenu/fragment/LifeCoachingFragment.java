package com.symetro.residemenu.fragment;

/**
 * 生活指导（旧版结果页 MescineProgramNewActivity 使用），与 LifeCoaching02Fragment 相同。
 */
public class LifeCoachingFragment extends LifeCoaching02Fragment {
}
