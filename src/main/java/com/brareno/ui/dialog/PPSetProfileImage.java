/*
 * Lets the user pick a profile image: one of 40 built-in drawables from a grid, or a photo from
 * the album or camera when PPImpl.enableCameraGalleryProfile is set. Grid taps and activity
 * results both lead to uploadImage. It reports the outcome through the OPEN_PROFILE callback taken
 * out of CallbackManager, plus profile-change and view-close notifications. Closing with the close
 * icon or back sends a profile-fail notification instead. The album, camera and close buttons
 * share one btnClickedFlag, and btnRelease clears it 300 ms after a click.
 */
package com.brareno.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brareno.core.internal.model.ImageLibraryItem;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.PPValueCallback;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 프로필 이미지 설정 다이얼로그
 */
public class PPSetProfileImage extends PPWhiteBaseDialog {
	
	/**
	 * Grid of the 40 images. The adapter is set in consistGridView, and the grid's measured width
	 * drives calculateColumnWidth.
	 */
	GridView gvImage;
	/**
	 * Set on click by the album, camera and close handlers, so a second click on any of them
	 * before the release delay ends is ignored; grid taps do not check it.
	 */
	boolean btnClickedFlag = false;
	
	/**
	 * Clears the flag 300 ms later through a post on the title view. For example, a second tap 100
	 * ms after the first does nothing, while one at 400 ms goes through.
	 */
	final void btnRelease() {
		titleView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 더블클릭 방지 플래그 해제
				btnClickedFlag = false;
			}
		}, 300L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 레이아웃을 지정
		layoutId = R.layout.pp_white_base_noscroll_screen;
		
		super.onCreate(savedInstanceState);
		// 유효 Instance 가 아니면 종료
		if (!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
		// 타이틀 설정
		setTitle(getString(R.string.pp_profile_image));
		// 이미지 그리드뷰 설정
		gvImage = (GridView)findViewById(R.id.profile_image);
		// Grid positions start at 0 and item numbers at 1: position 0, the default user icon,
		// becomes item 1, and the last emoticon at position 39 becomes item 40.
		gvImage.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// 이미지 선택 시 바로 profile upload
				uploadImage(new ImageLibraryItem(position + 1));
			}
		});
		
		
		RelativeLayout albumLayout = (RelativeLayout) findViewById(R.id.la_profile_album);
		RelativeLayout cameraLayout = (RelativeLayout) findViewById(R.id.la_profile_camera);
		
		PPImpl.getInstanceIfValid();
		// When the flag is off, both rows are hidden and the grid is the only way to choose.
		if (!PPImpl.enableCameraGalleryProfile) {
			albumLayout.setVisibility(View.GONE);
			cameraLayout.setVisibility(View.GONE);
		} else {
			// 앨범 버튼 이벤트 설정
			albumLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 더블클릭 방지
					if (!btnClickedFlag) {
						btnClickedFlag = true;
						btnRelease();
						UIHelper.openImageLibrary(PPSetProfileImage.this);
					}
				}
			});
			
			// 사진 촬영 버튼 이벤트 설정
			cameraLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (!btnClickedFlag) {
						btnClickedFlag = true;
						btnRelease();
						
						// An IOException while opening the camera only shows a confirm dialog with
						// the camera error text.
						try {
							UIHelper.openCamera(PPSetProfileImage.this);
						} catch(IOException ie) {
							UIHelper.showConfirmDiag(PPSetProfileImage.this, getText(R.string.pp_err_camera).toString(), false, null);
						}
					}
				}
			});
		}
		//닫기 버튼 이벤트 설정
		titleView.setCloseImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!btnClickedFlag) {
					btnClickedFlag = true;
					btnRelease();
					
					// Finishes first, then reports the fail with the OPEN_PROFILE callback removed
					// from CallbackManager; onBackPressed does the same but without the
					// double-click check.
					finish();
					
					// open profile 콜백 해제 후 콜백 호출
		        	JSONManager.invokeOnProfileFail("image", true, null, 
		        			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		        	// on close view 콜백 호출
		        	JSONManager.invokeOnViewClose(5);
				}
			}
		});
		
		// 이미지 그리드 뷰 설정
		consistGridView();
	}
	
	/**
	 * API 16 and above read the width from GridView. Below that it is derived from the measured
	 * width, the horizontal spacing and the column count, and is -1 until the grid is laid out.
	 * Example: width 500 px, spacing 10 px and 4 columns give (500 - 10 × 3) / 4 = 117.
	 */
	@SuppressLint("NewApi")
	final int calculateColumnWidth() {
		int columnWidth;
		if (Build.VERSION.SDK_INT >= 16) {
			columnWidth = gvImage.getColumnWidth();
		} else {
			if (gvImage.getWidth() == 0) {
				// 아직 측정되지 않음
				columnWidth = -1;
			} else {
				int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.pp_white_base_grid_hspace);
				int numColumns = getNumGridColumns();
				columnWidth = (gvImage.getWidth() - horizontalSpace * (numColumns - 1)) / numColumns;
			}
		}
		return columnWidth;
	}

	/**
	 * The items are drawable resource names resolved in getView. Their order matters, because the
	 * clicked position + 1 is the item number that gets uploaded.
	 */
	private void consistGridView() {
		//40개의 이미지 셋팅
		List<String> items = new ArrayList<String>();
		items.add(String.format("pp_user_icon_large")); // 기본 이미지
		// 이모티콘 39개
		for (int i = 1; i < 40; i++) {
			// %02d pads with a zero, so i = 7 yields "pp_emoticon07" and i = 39 yields
			// "pp_emoticon39".
			items.add(String.format("pp_emoticon%02d", i));
		}
		
		ArrayAdapter<String> adapter =  new ArrayAdapter<String>(PPSetProfileImage.this, R.layout.pp_white_diag_set_profile_image_item, items) {
			// calculateColumnWidth 결과를 저장하여 재사용
			private int columnWidth = 0;
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = (View)LayoutInflater.from(getApplicationContext()).inflate(R.layout.pp_white_diag_set_profile_image_item, parent, false);
				}
				ImageView ivItem = (ImageView)convertView.findViewById(R.id.row_item);
				String item = getItem(position);
				// The drawable id is looked up by name in the app package each time a cell is
				// bound.
				ivItem.setImageResource(getResources().getIdentifier(item, "drawable", getApplicationContext().getPackageName()));

				if (columnWidth <= 0) {
					columnWidth = calculateColumnWidth();
				}
				
				// With -1 the image keeps its layout height. Otherwise its height becomes the
				// column width, so each cell is as tall as its column is wide. The cast needs the
				// item layout to give the ImageView LinearLayout params.
				if (columnWidth != -1) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivItem.getLayoutParams();
					params.height = columnWidth;
					ivItem.setLayoutParams(params);
				}
				return convertView;
			}
		};
		gvImage.setAdapter(adapter);
	}
	
	
	/**
	 * API 11 and above ask GridView. Below that, it fits as many 80 dp columns as the width
	 * allows, with spacing between them, and is -1 while unmeasured. Example: width 500 px, 80 dp
	 * = 160 px and spacing 10 px give (500 - 160) / 170 + 1 = 3.
	 */
	private int getNumGridColumns() {
		int numColumns;
		if (Build.VERSION.SDK_INT >= 11) {
			numColumns = gvImage.getNumColumns();
		} else {
			if (gvImage.getWidth() == 0) {
				// 아직 측정되지 않음
				numColumns = -1;
			} else {
				int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.pp_white_base_grid_hspace);
				int minColumnWidth = Utility.convertDpToPx(80, getResources());
				int columnWidth = minColumnWidth;
				numColumns = (gvImage.getWidth() - columnWidth) / (horizontalSpace + columnWidth) + 1;
			}
		}
		return numColumns;
	}
	
	/**
	 * 프로필 이미지 업로드 함수 호출 후 완료 결과(&콜백) 처리 
	 * nullItem 일 경우 업로드 실패 처리 
	 * @param nullItem 업로드할 이미지 
	 */
	final void uploadImage(ImageLibraryItem nullItem) {
		// A null item, which onActivityResult can pass on from onReturnImageGet, shows an update
		// error dialog and sends no callback.
		if (nullItem == null) {
			UIHelper.showConfirmDiag(PPSetProfileImage.this, getString(R.string.pp_err_update_memberprofile));
		} else {
			// On error, param is the Throwable handed to the fail notification. On success, param
			// is serialised with Gson for the OPEN_PROFILE callback, and its ImageLibraryItem
			// string goes out as the profile-change image. Both paths end with the view-close
			// notification.
			UIHelper.uploadImage(nullItem, this, new PPValueCallback(){
				public void onResult(boolean error, Object param) {
					if (error) { // error
				    	//open profile 콜백 해제 후 콜백 호출
			        	JSONManager.invokeOnProfileFail("image", false, (Throwable)param, 
			        			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
			        					        	
			        	// on close view 콜백 호출
			        	JSONManager.invokeOnViewClose(5);
			        	
					} else { // success
						//open profile 콜백 해제 후 콜백 호출
						JSONManager.invokeOnProfile("image", Util.getGson().toJson(param),
								CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE)); 
					
						JSONManager.invokeOnProfileChange(null, ((ImageLibraryItem)param).toString(), false);
					
						// on close view 콜백 호출
						JSONManager.invokeOnViewClose(5);
					}
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 앨범 선택 / 사진 촬영 요청 코드
		if (resultCode == Activity.RESULT_OK && 
			(requestCode == 1123125 || requestCode == 1123123)) {
			// get image library item
			uploadImage(UIHelper.onReturnImageGet(PPSetProfileImage.this, data, requestCode));
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		
    	// open profile 콜백 해제 후 콜백 호출
    	JSONManager.invokeOnProfileFail("image", true, null, 
    			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
    	// on close view 콜백 호출
    	JSONManager.invokeOnViewClose(5);
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_diag_set_profile_image;
	}
}
