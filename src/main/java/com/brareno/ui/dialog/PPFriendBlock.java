/*
 * Shows a paged grid of friends, each with a block or unblock button, and keeps each item's block
 * state in step with the server. onCreate calls consistGridView for the first page, then a scroll
 * listener fetches further pages at offset friendList.size() until the server reports no more.
 * isItemRequesting and isAllItemRequested keep page requests from overlapping or running past the
 * end. Button clicks go through BtnClickListener to setFriendBlock, which flips the item's status
 * on success and refreshes the adapter. Closing by back or by the title close image goes through
 * FinishAndEventCall.
 */
package com.brareno.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.ContactFriend;
import com.brareno.core.internal.model.ContactPagingList;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImageCallbackTimeOut;
import com.brareno.ui.widget.image.PPUrlImage;

import java.util.ArrayList;
import java.util.List;

public class PPFriendBlock extends PPWhiteBaseDialog {

	/**
	 * Page size: the first request is offset 0, size 20; with 20 items loaded, the next request is
	 * offset 20, size 20.
	 */
	private final static int QUERY_SIZE = 20;
	
	GridView gvFriend;
	List<FriendItem> friendList = new ArrayList<FriendItem>();
	BlockAdapter friendAdapter;

	boolean isItemRequesting = false;
	boolean isAllItemRequested = false;
	
	/**
	 * Finishes and then reports the close through JSONManager.invokeOnViewClose with code 4.
	 */
	final void FinishAndEventCall(){
		finish();
		JSONManager.invokeOnViewClose(4);
	}
	private void consistGridView() {
		// Set before the request so the scroll listener, attached right after this call, does not
		// start a second load while the first is pending.
		isItemRequesting = true;
		PPCore.getInstance().listFriendAll(new ApiCallbackAdapter<ContactPagingList<ContactFriend>>() {
			@Override
			public void onError(Throwable t) {
				PPLog.e("pplus","listFriendAll onError:"+ t);
				String msg = getString(R.string.pp_err_message_fail2);

				// For an ApiFailException, the server's resultMsg is appended on a new line after
				// the generic message.
				if (t instanceof ApiFailException) {
					msg += "\n" + ((ApiFailException) t).resultMsg;
				}

				AlertDialog createDiag = UIHelper.makeConfirmDiag(PPFriendBlock.this, msg, false, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						FinishAndEventCall();
						finish();
					}
				}, R.string.pp_confirm);

				// Any exception from show is ignored, so a dialog that cannot be shown does not
				// break the callback.
				try {
					createDiag.show();
				} catch (Exception e) {
				}
			}

			@Override
			public void onSuccess(ContactPagingList<ContactFriend> model) {
				// An empty first page shows a notice and closes. No adapter is created, and
				// isItemRequesting stays true, so scrolling never requests more.
				if(model.getMorelist().getList().size() == 0){
					AlertDialog createDiag = UIHelper.makeConfirmDiag(PPFriendBlock.this, getString(R.string.pp_friend_block_noti2), false, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							FinishAndEventCall();

							finish();
						}
					}, R.string.pp_confirm);

					try {
						createDiag.show();
					} catch (Exception e) {
					}
				}else{
					for (int ii = 0; ii < model.getMorelist().getList().size(); ii++) {
						ContactFriend item = model.getMorelist().getList().get(ii);
						friendList.add(new FriendItem(item, null));
					}

					// The adapter wraps friendList itself, so items appended by later pages appear
					// after notifyDataSetChanged.
					friendAdapter = new BlockAdapter(friendList);
					gvFriend.setAdapter(friendAdapter);
					isItemRequesting = false;
				}
			}
		}, new PagingParam(0, QUERY_SIZE));
	}

	/**
	 * Sends the friend's member id and the opposite of the current state. For example, a BLIND
	 * item requests false, and a true reply sets its status to "OK". On a false reply, an error is
	 * shown only when the item is blocked, meaning the unblock failed.
	 */
	final void setFriendBlock(final FriendItem item) {
		PPCore.getInstance().setFriendBlock(new ApiCallbackAdapter<Boolean>() {
			@Override
			public void onError(Throwable t) {
				PPLog.e("setFriendBlock onError" + t);
			}

			@Override
			public void onSuccess(Boolean model) {
				if (model) {
					item.setBlock(!item.isBlock());
					friendAdapter.notifyDataSetChanged();
				} else {
					if (item.isBlock()) {
						AlertDialog createDiag = UIHelper.makeConfirmDiag(PPFriendBlock.this, getString(R.string.pp_friend_block_error1), false, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}, R.string.pp_confirm);

						try {
							createDiag.show();
						} catch (Exception e) {
						}
					}
				}
			}
		}, item.friend.getMemberId(), !item.isBlock());
	}

	class BlockAdapter extends ArrayAdapter<FriendItem> {

		public BlockAdapter(List<FriendItem> objects) {
			super(getApplicationContext(), R.layout.pp_white_diag_friend_break_item,objects);
		}
		
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final FriendItem item = getItem(position);
			
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				convertView = inflater.inflate(R.layout.pp_white_diag_friend_break_item, parent,false);
			} 


			final ImageView ivProfile = ((ImageView) convertView.findViewById(R.id.profile_image));
			// The item is stored as the view's tag so a late image callback can find the row now
			// showing this item.
			ivProfile.setTag(item);
			ImageView ivBlock = ((ImageView) convertView.findViewById(R.id.profile_block_image));
			
			// The PPUrlImage is created once per item and cached on it. Later bindings set the
			// image once loading has completed, and the loading image until then.
			if(item.profileImage==null){
				item.profileImage = new PPUrlImage(
						Utility.getBitmapDrawable(R.drawable.pp_bg_loading, getResources()),
						Utility.getBitmapDrawable(R.drawable.pp_user_icon_default, getResources()),
						item.friend.getProfileImgUrl());
			
				ivProfile.setImageDrawable(item.profileImage.getPromotionBannerImg(new PPImageCallbackTimeOut() {
					
					@Override
					public void onImageLoaded(BitmapDrawable aDrawable) {
						
						// Loading can finish after scrolling, so the drawable is applied only
						// to the row currently showing this item.
						ImageView target = (ImageView) gvFriend.findViewWithTag(item);
						if(target == null && ivProfile.getTag() == item) {
							target = ivProfile;
						}
						if(target != null) {
							target.setImageDrawable(aDrawable);
						};
					}
					
					@Override
					protected void onTimeOut(String aImageUrl) {};
					
				}));
			}else{
				if(item.profileImage.isLoadingComplete()){
					ivProfile.setImageDrawable(item.profileImage.getImage());	
				}else{
					ivProfile.setImageDrawable(Utility.getBitmapDrawable(R.drawable.pp_bg_loading, getResources()));
				}
			}
			
			TextView text = (TextView) convertView.findViewById(R.id.txt_nickname);
			text.setText(item.friend.getNickname());
			Button unBlock = (Button) convertView.findViewById(R.id.btn_unblock);
			Button block = (Button) convertView.findViewById(R.id.btn_block);
			
			// Exactly one of the two buttons is visible, and the block overlay image appears only
			// for blocked friends.
			if (item.isBlock()) {
				ivBlock.setVisibility(View.VISIBLE);
				block.setVisibility(View.GONE);
				unBlock.setVisibility(View.VISIBLE);
			} else {
				ivBlock.setVisibility(View.GONE);
				block.setVisibility(View.VISIBLE);
				unBlock.setVisibility(View.GONE);
			}

			// New listeners are attached on every binding because a recycled row may now show a
			// different item.
			block.setOnClickListener(new BtnClickListener(item));
			unBlock.setOnClickListener(new BtnClickListener(item));

			return convertView;

		}
	}

	/**
	 * Blocking asks for confirmation first; unblocking is sent immediately.
	 */
	class BtnClickListener implements View.OnClickListener {
		public BtnClickListener(FriendItem item) {
			mItem = item;
		}

		FriendItem mItem;

		@Override
		public void onClick(View v) {
			if (!mItem.isBlock()) {
				AlertDialog createDiag = UIHelper.makeConfirmDiag(PPFriendBlock.this, getString(R.string.pp_friend_block_noti1), true, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Only the positive button sends the request; any other button just closes
						// the dialog.
						case AlertDialog.BUTTON_POSITIVE:
							setFriendBlock(mItem);
							break;
						}
					}
				}, R.string.pp_confirm);

				try {
					createDiag.show();
				} catch (Exception e) {
				}
			} else {
				setFriendBlock(mItem);
			}
		}
	}

	/**
	 * Block state is kept only in the friend's status code: "BLIND" means blocked, and any other
	 * value means unblocked.
	 */
	class FriendItem {
		public FriendItem(ContactFriend f, PPUrlImage pi) {
			friend = f;
			profileImage = pi;
		}

		ContactFriend friend;
		PPUrlImage profileImage;

		boolean isBlock() {
			// The status code must be non-null here, since equals is called on it.
			return friend.getStatusCd().equals("BLIND");
		}

		void setBlock(boolean b) {
			if (b) {
				friend.setStatusCd("BLIND");
			} else {
				friend.setStatusCd("OK");
			}
		}
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_diag_friend_break;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// layoutId is set before super.onCreate so it is already in place while the base class
		// sets up.
		layoutId = R.layout.pp_white_base_noscroll_screen;
		super.onCreate(savedInstanceState);

		if (!Utility.checkValidInstance(true)) {
			finish();
			return;
		}

		setTitle(getString(R.string.pp_friend_block));

		gvFriend = (GridView) findViewById(R.id.friend_break);

		// 뒤로가기시 이벤트 처리 
	    titleView.setCloseImageClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FinishAndEventCall();
			}
		});
		
		// The first page is requested before the scroll listener is attached; the flag set inside
		// it holds off the listener until that page arrives.
		consistGridView();
		gvFriend.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				final int lastItem = firstVisibleItem + visibleItemCount;
				// Fires when the last visible position is within one of the end. For example,
				// first 8 and visible 12 give 20, and 20 + 1 >= 20 triggers a load.
				if (lastItem + 1 >= totalItemCount) {
					if (!isItemRequesting && !isAllItemRequested) {
						isItemRequesting = true;

						PPCore.getInstance().listFriendAll(new ApiCallbackAdapter<ContactPagingList<ContactFriend>>() {
							@Override
							public void onError(Throwable t) {
								PPLog.e("listFriendAll onError:" + t);
								// Only the flag is cleared, so the next scroll near the end
								// retries the same offset.
								isItemRequesting = false;
							}

							@Override
							public void onSuccess(
									ContactPagingList<ContactFriend> model) {
								for (int ii = 0; ii < model.getMorelist().getList().size(); ii++) {
									ContactFriend item = model.getMorelist().getList().get(ii);
									friendList.add(new FriendItem(item, null));
								}

								friendAdapter.notifyDataSetChanged();
								isItemRequesting = false;

								// Once the server reports no more items, no further pages are
								// requested.
								if (!model.getMorelist().isHasMore()) {
									isAllItemRequested = true;
								}

							}
						}, new PagingParam(friendList.size(),QUERY_SIZE));
					}
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		FinishAndEventCall();
	}
}
