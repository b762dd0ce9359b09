package com.brareno.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

/**
 * 업적 정보 화면 컴포넌트
 */
public class PPAchievementInfo extends LinearLayout {

  ProgressBar aProg;
  TextView aTotal;
  TextView aDone;
  TextView pDone;
  TextView pTotal;
  TextView achvTitle;

  public PPAchievementInfo(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflate before any findViewById; the layout comes from getLayoutId(), which subclasses
    // override, and it is called from this constructor before any subclass field is initialized.
    inflater.inflate(getLayoutId(), this, true);
    aProg = (ProgressBar) findViewById(R.id.pp_achv_info_achievement_prgoress);
    pDone = (TextView) findViewById(R.id.pp_achv_info_achieved_points);
    pTotal = (TextView) findViewById(R.id.pp_achv_info_total_points);
    aTotal = (TextView) findViewById(R.id.pp_achv_info_achievement_total_count);
    aDone = (TextView) findViewById(R.id.pp_achv_info_achieved_count);
    achvTitle = (TextView) findViewById(R.id.pp_achv_info_title);
  }

  protected int getLayoutId() {
    return R.layout.pp_achievement_layout;
  }

  /**
   * 획득한 업적 개수, 전체 업적 개수를 설정한다.
   * 
   * @param total 전체 업적 개수
   * @param done 획득한 업적 개수 
   */
  public PPAchievementInfo setCount(long total, long done) {
    Utility.applyFormatArg(aTotal, total);
    Utility.applyFormatArg(aDone, done);
    // Whole percent, truncated: done 3 of total 8 gives 37. A total of zero or less gives 0 rather
    // than dividing by zero.
    int progress = total > 0 ? (int) (((float) done / (float) total) * 100f) : 0;
    aProg.setProgress(progress);
    return this;
  }

  /**
   * 획득한 포인트, 최대 포인트 설정한다.
   * 
   * @param total 최대 포인트
   * @param done  획득한 포인트 
   */
  public PPAchievementInfo setPoint(long total, long done) {
    Utility.applyFormatArg(pDone, done);
    Utility.applyFormatArg(pTotal, total);
    return this;
  }

  /**
   * 전체 게임 수를 제목에 설정한다.
   * 
   * @param count 전체 게임 수
   */
  public void setTotalGameCount(long count) {
    // The count fills the format argument of pp_achievement_ngame.
    achvTitle.setText(getContext().getResources().getString(R.string.pp_achievement_ngame, count));
  }

}
