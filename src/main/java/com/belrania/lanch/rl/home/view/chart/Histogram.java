package com.belrania.lanch.rl.home.view.chart;

/**
 * 柱状图
 */
public class Histogram {
}
