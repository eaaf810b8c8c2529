/*
 * Adapts a list of NativeMusicModel items to rows and branches on the context type for headers,
 * selection and activity calls. getView binds each recycled ItemViewHolder and attaches fresh
 * listeners that read and write this adapter's package-private fields directly. PlayClickListener2
 * drives currentHolder, playState and playTimeText, while the DownloadListener callbacks set
 * playStatus and playPosition and post messages to playHandler. For DiyMusicSelectorActivity it
 * also keeps multi-select state in selected and selectedCount, and coordinates slide animations
 * with the listener classes through checkVisible and animationDone. notifyDataSetInvalidated
 * clears playback state, and notifyDataSetChanged can rebuild the selection when initSelection is
 * set.
 */
package com.talnevio.ring.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.MusicSelectorActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.callback.RefreshListener;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

import java.util.List;
import java.util.Locale;

public class MusicListAdapter3 extends BaseAdapter implements
        DownloadListener {
    private List<NativeMusicModel> musicList;
    private LayoutInflater inflater;
    boolean multiChoiceMode;// 多选模式
    boolean checkVisible;// 勾选图标是否已显示
    /**
     * Allocated only for DiyMusicSelectorActivity and sized to the list at that moment. getView
     * indexes it by row in select mode, so its length must cover every row position bound then.
     */
    boolean[] selected;// 勾选状态数组
    /**
     * -1 means no row is current; getView compares each bound position with it to decide which row
     * shows playback state.
     */
    int currentPosition = -1;//当前播放位置
    private int playPosition = -1;//刚播放的位置，用来在此item回调onProgress的时候判断currentPosition是否跟playPosition是一个item
    /**
     * Set by getView when it binds the current row and by PlayClickListener2 after each tap, and
     * cleared by resetCurrentItem. A non-null value tells PlayClickListener2 that some row is
     * already playing or buffering.
     */
    ItemViewHolder currentHolder = null;// 当前holder
    ItemViewHolder pendingHolder = null;//准备改变ui的holder
    int lastPosition;
    String originalTime = "";//原来的时间
    String playTimeText = "";//修改过后的时间
    /**
     * Read by getView only for the row at currentPosition: 1 spins the button, and 2 shows it as
     * prepared while the player reports playing.
     */
    int playState = 0;//0未开始播放，1缓冲状态，2播放中
    int progress;//歌曲播放进度
    boolean isPaused = false;
    /**
     * Kept equal to the number of true entries in selected; CheckClickListener compares it to
     * selected.length to switch the select-all text.
     */
    int selectedCount = 0;// 默认选中0个
    Context context;
    /*
     * 再次播放时是否重新开始播放动画
	 */
    boolean resumable = true;
    // 1表示开始缓冲,2表示开始播放,3表示停止播放
    int playStatus = 0;
    /**
     * Created with this adapter; the callbacks below post what 100 (with seconds in arg1), 101 and
     * 102 to it.
     */
    PlayerHandler playHandler;
    MediaPlayer mediaPlayer;
    RefreshListener refreshListener;
    private boolean initSelection = false;
    private PopupWindow tipPopup;

    /**
     * 多选图标滑入动画
     */
    Animation slideInAnimation;

    /**
     * 长按结束后的动画加锁
     */
    boolean animationDone = false;

    /**
     * Preselects the row at the activity's selected index. If that index is outside 0..size-1, no
     * row is selected, selectedCount stays 0 and the delete and select-all controls are left
     * untouched. A one-item list whose row is preselected is fully selected, so select-all is
     * turned on.
     */
    public MusicListAdapter3(Context context,
                             List<NativeMusicModel> musicList) {
        this.musicList = musicList;
        this.context = context;
        checkVisible = false;
        this.inflater = LayoutInflater.from(context);
        mediaPlayer = new MediaPlayer();
        playHandler = new PlayerHandler(this);
        if (context instanceof DiyMusicSelectorActivity) {
            slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_in);
            selected = new boolean[musicList.size()];
            //获取选择铃声的下标，赋给当前下标
            for (int i = 0; i < musicList.size(); i++) {
                if (i == ((DiyMusicSelectorActivity) context).getSelectedIndex()) {
                    selected[i] = true;
                    //选中一个时
                    selectedCount = 1;
                    ((DiyMusicSelectorActivity) context).setDeleteDisabled(false);
                    if (musicList.size() == 1) {
                        ((DiyMusicSelectorActivity) context).setSelectAllText(true);
                    }
                } else {
                    selected[i] = false;
                }
            }
            slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_in);
            // The instance assigned here carries ShowAnimListener, so animationDone flips when a
            // slide-in using it ends.
            slideInAnimation.setAnimationListener(new ShowAnimListener(this));

        }
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return getMusic(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    public void setSelected(boolean[] selected) {
        this.selected = selected;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setMultiChoiceMode(boolean multiChoiceMode) {
        this.multiChoiceMode = multiChoiceMode;
    }

    public boolean[] getSelected() {
        return selected;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void resetAnimationDone() {
        animationDone = false;
    }

    //获取指定位置歌曲的首字母
    public char getSortLetterAt(int position) {
        // Returns the first character of the stored sort letter without changing case; an empty
        // sort letter makes charAt(0) throw StringIndexOutOfBoundsException.
        return musicList.get(position).getSortLetter().charAt(0);
    }

    //获取歌曲的首字母位置
    public int getPositionForLetter(char cSortLetter) {
        // Linear scan that returns the first index whose sort letter, uppercased in the default
        // locale, starts with cSortLetter, or -1 when none does. getView calls it for each bound
        // row, so each header check costs O(n).
        for (int i = 0; i < getCount(); i++) {
            if (musicList.get(i).getSortLetter().toUpperCase(Locale.getDefault()).charAt(0) == cSortLetter)
                return i;
        }
        return -1;
    }


    //根据position获取到music model对象
    public NativeMusicModel getMusic(int position) {
        return musicList.get(position);
    }


    /**
     * 开启线程播放一首歌
     */

    final void startPlayThread(int pos, NativeMusicModel music, final ItemViewHolder holder) {
        // Each call starts a new thread running MusicPlayTask for this row and holder.
        new Thread(new MusicPlayTask(MusicListAdapter3.this, pos, music, holder)).start();
    }

    @Override
    public void onPlayStart() {
        // Copying currentPosition into playPosition on the next line lets the onProgress calls
        // that follow pass their filter for this row.
        playStatus = 2;
        //播放开始将播放列表位置赋给要刷新位置
        playPosition = currentPosition;
        LogUtil.error("startPlay开始播放");
        playHandler.sendEmptyMessage(102);
    }

    @Override
    public void onStartUrl(String url) {
        if (url != null) {
            ToolsUtil.makeToast(context, url);
        }

        playStatus = 3;
        // Clearing playPosition makes onProgress drop further ticks while a row is still marked
        // current at a non-negative position.
        playPosition = -1;
        LogUtil.error("stopPlay停止播放");
        playHandler.sendEmptyMessage(101);
        // RingBoxActivity has sticky top turned off here and turned back on in onFinish.
        if (context instanceof RingBoxActivity) {
            ((RingBoxActivity) context).setStickyTop(false);
        }
    }

    @Override
    public void onFinish() {
        if (context instanceof RingBoxActivity) {
            ((RingBoxActivity) context).setStickyTop(true);
        }
        // 开始缓冲
        playStatus = 1;
        LogUtil.error("startBuffer播放开始缓冲");
    }

    @Override
    public void onProgress(int sec) {
        LogUtil.info("sec=" + sec);
        // 只更新正在播放的item
        if (playPosition == currentPosition) {
            // Example: playback started while currentPosition was 3 sets playPosition to 3. If
            // currentPosition later becomes 5, ticks from that playback are dropped until
            // onPlayStart runs again.
            Message message = new Message();
            message.what = 100;
            message.arg1 = sec;
            playHandler.sendMessage(message);
        }
    }

    /**
     * Marks the row at position as the playing one with the given playState and redraws.
     */
    public void setPlayingState(int position, int state) {
        currentPosition = position;
        playState = state;
        // The rebind lets the row at position pick up the new state; if initSelection is set, this
        // call also rebuilds the selection.
        notifyDataSetChanged();
    }

    public void setInitSelection(boolean initSelection) {
        this.initSelection = initSelection;
    }

    public void resetCurrentItem() {
        // Without a current holder nothing is reset, including currentPosition.
        if (currentHolder != null) {
            currentHolder.timeView.setText(originalTime);
            currentHolder.playButton.reset();
            currentHolder = null;
            currentPosition = -1;
        }
    }

    @SuppressLint("InflateParams")
    private void showTipPopup(View anchor) {
        // 第一次启动的引导动画
        final SharedPreferences prefSettings = context.getSharedPreferences("appinfo", Activity.MODE_PRIVATE);// 第一个参数为SharedPreferences的文件名，将存储在data/data/<包名>/shared_prefs目录下
        // Defaults to true, so the tip keeps showing until TipDismissListener stores false on its
        // first dismissal.
        boolean isShow = prefSettings.getBoolean("isShow_DiyMusicSelectorActivity", true);
        // 显示当的值是否为空，如果不为空说明已经不是第一次显示了
        if (isShow && (tipPopup == null || !tipPopup.isShowing())) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap res2Bitmap = BitmapUtil.res2Bitmap(context, R.drawable.multi_choice_tip);
            imageView.setImageBitmap(res2Bitmap);
            // The popup is sized from the bitmap, so the window fits the image.
            int width = res2Bitmap.getWidth();
            int height = res2Bitmap.getHeight();
            final PopupWindow popup = new PopupWindow(imageView,
                    width, height);
            popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_pressed_false_1));
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setTouchable(true);
            imageView.setOnClickListener(new TipClickListener(this, popup));
            popup.setOnDismissListener(new TipDismissListener(this, prefSettings));
            tipPopup = popup;
            popup.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * 重置播放状态
     */
    @Override
    public void notifyDataSetInvalidated() {
        // resetCurrentItem runs first, while currentHolder is still set, so the playing row's
        // label and button are restored before the fields are zeroed. Selection state is not
        // touched.
        resetCurrentItem();
        currentPosition = -1;
        playPosition = -1;
        playState = 0;
        currentHolder = null;
        originalTime = "";
        playTimeText = "";
        lastPosition = 0;
        progress = 0;
        super.notifyDataSetInvalidated();
    }

    /**
     * 列表改变的时候需要初始化选中
     */
    @Override
    public void notifyDataSetChanged() {
        if (context instanceof DiyMusicSelectorActivity) {
            // When initSelection is false, selected and selectedCount are left as they are.
            if (initSelection) {
                // Reallocating keeps selected.length equal to the new list size, which getView's
                // indexing and CheckClickListener's select-all test rely on. The count is rebuilt
                // from zero, with the activity's selected index as the only checked row.
                selected = new boolean[musicList.size()];
                selectedCount = 0;
                for (int i = 0; i < musicList.size(); i++) {
                    if (i == ((DiyMusicSelectorActivity) context).getSelectedIndex()) {
                        selected[i] = true;
                        //选中一个时
                        selectedCount = 1;
                        ((DiyMusicSelectorActivity) context).setDeleteDisabled(false);
                        if (musicList.size() == 1) {
                            ((DiyMusicSelectorActivity) context).setSelectAllText(true);
                        }
                    } else {
                        selected[i] = false;
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NativeMusicModel music = musicList.get(position);
        ItemViewHolder holder;
        // The inflation path hides the counter, mark, menu and play-count views once; recycled
        // views keep those settings, so the reuse path skips them.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.music_list_item, parent, false);
            holder.playerLayout = (LinearLayout) convertView.findViewById(R.id.mainBtn);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            convertView.findViewById(R.id.playCountParent).setVisibility(View.GONE);
            convertView.findViewById(R.id.mark).setVisibility(View.GONE);
            convertView.findViewById(R.id.tvMark).setVisibility(View.GONE);
            convertView.findViewById(R.id.markImg).setVisibility(View.GONE);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.findViewById(R.id.ringMark).setVisibility(View.GONE);
            holder.timeView = (TextView) convertView.findViewById(R.id.playTime);
            /**
             * 设置铃声按钮
             */
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.set);
            holder.setImage = (ImageView) convertView.findViewById(R.id.setImg);// 设置图标
            holder.checkImage = (ImageView) convertView.findViewById(R.id.checked);// 多选状态
            holder.setLayout = (LinearLayout) convertView.findViewById(R.id.playerBtn);
            holder.playButton = (PlayButton) convertView.findViewById(R.id.buttonPlay);
            holder.countView = (TextView) convertView.findViewById(R.id.header);
            convertView.findViewById(R.id.theme_detail_item_menu).setVisibility(View.GONE);
            convertView.findViewById(R.id.playCountImg).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else
            holder = (ItemViewHolder) convertView.getTag();

        if (context instanceof MusicSelectorActivity) {
            holder.playerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            //首字母布局显示
            if (((MusicSelectorActivity) context).getSortMode() == 0) {
                // The letter header shows only on the first row of each letter group, and only
                // while the list is sorted by letter (sort mode 0).
                if (position == getPositionForLetter(getSortLetterAt(position))) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(music.getSortLetter());
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        } else if (context instanceof DiyMusicSelectorActivity) {
            //首字母布局显示
            if (((DiyMusicSelectorActivity) context).getCurrentTab() == 2 &&
                    ((DiyMusicSelectorActivity) context).getScrollPosition() == 0) {
                // In DiyMusicSelectorActivity, headers show only on tab 2 while
                // getScrollPosition() is 0, using the same first-of-group test.
                if (position == getPositionForLetter(getSortLetterAt(position))) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(music.getSortLetter());
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        }

        // A missing author falls back to a placeholder name, and the file size string is appended
        // after " - ".
        holder.nameView.setText((ToolsUtil.isStringNullOrEmpty(music
                .getAuthor()) ? "佚名" : music.getAuthor())
                + " - " + FileUtil.getFileSizeString(music.getSize()));
        holder.numberView.setTypeface(Typeface.DEFAULT);
        holder.numberView.setTextColor(Color.parseColor("#8C8C8C"));
        holder.numberView.setTextSize(16);
        // Row numbers are 1-based.
        holder.numberView.setText((position + 1) + "");
        holder.titleView.setText(ToolsUtil.isStringNullOrEmpty(music
                .getName()) ? "未知歌曲" : FileUtil.getFileNameExceptExtision(music
                .getName()));
        // Rows that are not current show the stored duration as minutes:seconds. For example, a
        // playTime of 125 gives 125/60 = 2 and 125%60 = 5, shown as "2:05"; the int cast drops any
        // fraction first.
        if (currentPosition != position) {
            holder.playButton.reset();
            holder.timeView.setText(((int) music.getPlayTime()) / 60
                    + ":"
                    + String.format("%02d", ((int) music.getPlayTime()) % 60));
        } else {
            // A recycled view bound to the current row becomes currentHolder, so later resets
            // reach the holder that is actually on screen.
            currentHolder = holder;
            holder.timeView.setText(playTimeText);//设置播放开始时间
            if (playState == 1) {
                holder.playButton.start();//开始转动图
            } else {
                // && binds tighter than ||, so this resets on state 0, or on state 2 once the
                // player is no longer playing.
                if (playState == 0 || playState == 2 && !PlaybackState.getPlayer(context).isPlaying()) {
                    holder.playButton.reset();//重置动画
                }
                if (playState == 2 && PlaybackState.getPlayer(context).isPlaying()) {
                    holder.playButton.prepared();//设置为准备状态（播放图标）
                }
            }
            // progress is applied through currentHolder, which was just set to this holder.
            currentHolder.playButton.cusview.setProgress(progress);//设置播放进度条
        }
        holder.setImage.setImageResource(R.drawable.recorder_right);

        /**
         * 选择铃声界面下的多选处理
         */
        if (context instanceof DiyMusicSelectorActivity) {
            if (!((DiyMusicSelectorActivity) context).isSelectMode()) {
                // 恢复第一次动画播放前的状态
                if (checkVisible) {
                    // On leaving select mode with checks shown, the check icon slides out and
                    // CheckAnimEndListener swaps back to the set icon and clears checkVisible.
                    // Once animationDone is true, no animation starts here.
                    Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_out);
                    slideOutAnimation.setAnimationListener(new CheckAnimEndListener(this, holder));
                    if (!animationDone) {
                        holder.checkImage.startAnimation(slideOutAnimation);
                    }
                } else {
                    holder.checkImage.setVisibility(View.GONE);
                    holder.setImage.setVisibility(View.VISIBLE);
                }
            } else {
                // On entering select mode, the set icon slides out and SetAnimEndListener reveals
                // the check icon. Once animationDone is set, rows bound later swap icons without
                // animating.
                final Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_out);
                slideOutAnimation.setAnimationListener(new SetAnimEndListener(this, holder));
                //根据位置设置勾选图标
                if (selected[position]) {
                    holder.checkImage.setImageResource(R.drawable.multi_choice_select_true_1);
                } else {
                    holder.checkImage.setImageResource(R.drawable.multi_choice_select_false_1);
                }

                if (!animationDone) {
                    holder.setImage.startAnimation(slideOutAnimation);
                } else {
                    holder.setImage.setVisibility(View.GONE);
                    holder.checkImage.setVisibility(View.VISIBLE);
                }
            }

            // CheckClickListener, ItemLongClickListener2 and SetLongClickListener all cast context
            // to DiyMusicSelectorActivity, so they are attached only in this branch.
            holder.playerLayout.setOnClickListener(new CheckClickListener(this, position, holder));
            //长按item 或者长按图表进入选择模式
            holder.setLayout.setOnLongClickListener(new ItemLongClickListener2(this, position));
            holder.mainLayout.setOnLongClickListener(new SetLongClickListener(this, position));
        }

        // 绑定播放和选择事件
        holder.setLayout.setOnClickListener(new PlayClickListener2(this, position, holder, music));
        // Listeners are rebuilt on every bind because position, holder and music change when a
        // view is recycled.
        holder.mainLayout.setOnClickListener(new FileCheckClickListener(this, music, position));

        if (context instanceof DiyMusicSelectorActivity) {
            if (((DiyMusicSelectorActivity) context).isSelectMode()) {
                //长按开始选择后,去掉其他设置
                holder.mainLayout.setBackgroundColor(Color.parseColor("#00000000"));
                holder.setLayout.setBackgroundColor(Color.parseColor("#00000000"));
                // Turning off click and long-click on the set and main areas leaves playerLayout's
                // CheckClickListener as the only tap target in select mode; the else branch
                // reverses this.
                holder.mainLayout.setClickable(false);
                holder.mainLayout.setLongClickable(false);
                holder.setLayout.setClickable(false);
                holder.setLayout.setLongClickable(false);
                holder.playerLayout.setClickable(true);
            } else {
                holder.mainLayout.setBackgroundResource(R.drawable.list_item_press_1);
                holder.setLayout.setBackgroundResource(R.drawable.list_item_press_1);
                holder.playerLayout.setClickable(false);
                holder.mainLayout.setClickable(true);
                holder.mainLayout.setLongClickable(true);
                holder.setLayout.setClickable(true);
                holder.setLayout.setLongClickable(true);
            }
            // The tip is anchored only on the first row of tab 1; showTipPopup decides whether it
            // actually appears.
            if (((DiyMusicSelectorActivity) context).getCurrentTab() == 1 && position == 0) {
                // 显示引导动画
                showTipPopup(holder.numberView);
            }
        }
        return convertView;
    }


    final void stopPlayer() {
        // Stops the player returned by PlaybackState but leaves the adapter fields untouched, so
        // callers pair it with resetCurrentItem.
        PlaybackState.getPlayer(context).stopPlay();
    }
}
