package jp.lornerex.freegun_c;

import android.media.MediaPlayer;

/**
 * Static fields are shared process-wide; the instance fields belong to each object.
 */
public class GlobalVariable {

	int bgm_hozon; // BGMを保存しておく
	public static int syokai = 0; // 最初にプログラムを起動したか
	public static int f_Init_B; // スコアが更新されたか初期化する 0なら初期化 1なら継続
	public static int data1, data2, data3; // 得点
	MediaPlayer BGM_ONE;
}
