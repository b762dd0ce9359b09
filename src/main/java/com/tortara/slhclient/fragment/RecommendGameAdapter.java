/*
 * Lists the drawer's recommended games in a RecyclerView, one cell per entry in gameBanner's list,
 * each showing the description and an icon loaded by Glide. Tapping an icon launches the game's
 * package if it is installed and opens its store page if not. It then runs the banner's own action
 * with the drawer's activity. Every read goes to drawer.gameBanner live, so the count and contents
 * follow whatever that field holds.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;

class RecommendGameAdapter extends RecyclerView.Adapter {

    final DrawerFragment drawer;

    public RecommendGameAdapter(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    /**
     * Both steps run on each tap: the launch or store page first, then the banner action for the
     * same list entry.
     */
    void onGameClick(int position, View v) {
        launchGame(drawer.gameBanner.getList().get(position).getPackageName());
        drawer.gameBanner.getList().get(position).doBannerAction(drawer.getActivity());
    }

    private void launchGame(String packageName) {
        // The application context is used for the installed check and the launch, while opening a
        // URL gets the activity itself.
        if (AppUtils.isPackageInstalled(drawer.getActivity().getApplicationContext(), packageName)) {
            AppUtils.launchApp(drawer.getActivity().getApplicationContext(), packageName);
        } else {
            AppUtils.openUrl(drawer.getActivity(), "market://details?id=" + packageName);

        }

    }

    @Override
    public int getItemCount() {
        // A null gameBanner gives zero cells, so the list can be attached before the banner data
        // is set.
        return drawer.gameBanner != null ? drawer.gameBanner.getList().size() : 0;
    }

    //cell 생성하여 RecyclerView(컨테이너)에 붙여줌
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    //생성된 셀에 데이터를 붙임. 해당셀의 포지션을 넘겨줌.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGame((GameViewHolder) holder, position);
    }

    public void bindGame(GameViewHolder holder, int position) {
        if (drawer.gameBanner != null) {
            // Guarded against a null gameBanner; in that case the holder keeps whatever it showed
            // before.
            holder.title.setText(drawer.gameBanner.getList().get(position).getDesc());
            Glide.with(drawer).load(drawer.gameBanner.getList().get(position).getImgUrl()).into(holder.icon);

            // Each bind creates a new listener that captures this position, so a recycled cell's
            // taps follow the item it now shows.
            holder.icon.setOnClickListener(GameClickListener.create(this, position));
        }

    }

    public GameViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slh_item_recommend_game, parent, false);
        GameViewHolder cell = new GameViewHolder(this, cellView);
        return cell;
    }


}
