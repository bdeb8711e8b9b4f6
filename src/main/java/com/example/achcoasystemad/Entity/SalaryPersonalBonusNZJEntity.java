package com.example.achcoasystemad.Entity;

/**
 * 个人奖金查询（/sap/ZPERSONAL_BONUSNEW，年终奖金 7003、奖励金 7004、提成奖金 7005）的返回：
 * 结构与薪资查询 SalaryPersonalXZEntity 相同。
 */
public class SalaryPersonalBonusNZJEntity extends SalaryPersonalXZEntity {
}
