/*
 * Runs the community screens under Robolectric against replies registered with StandInServer and
 * checks what a user sees and where taps lead. Covered are tab and tag building, feed paging and
 * row kinds, the follow, share and comment buttons, joining and choosing a community, and the map,
 * activity and collection lists. Every test opens screens through open or host, which record their
 * controllers so closeScreens can tear them down afterwards. settle pumps the main looper after
 * each action, and row lays a RecyclerView out so that a position's view exists before it is read.
 */
package com.renrovan.topgamers.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.livedatabus.SelectComunityEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CommunityTagBase;
import com.renrovan.topgamers.community.bean.TagBean;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.topic.bean.TopicListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** 社区：首页社区页签、信息流（刷新、加载更多、打开视频或帖子、成员列表）、单个社区与加入、地图、选择社区、活动、合集 */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Stored before initData is called, so initData already finds the flag set to true.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountModule.register();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeCommunityTabBuildsOneTabPerNavEntryAndSwitchesCommunity() throws Exception {
        // Both seeds are guarded by static flags, so calling them in every test that needs them
        // registers nothing twice.
        seedFeed();
        seedCommunity();
        // 导航：我的游戏社区、关注；可切换的社区：一组里的一个
        StandInServer.keep("main/api/v1.1", json("{\"name\":\"关注\",\"type\":1}"));
        StandInServer.keep("main/api/v1.1", json("{\"name\":\"王者荣耀\",\"type\":0,\"game_community_id\":5}"));
        StandInServer.keep("gamecommunity/api/v1.2", json("{\"systematic_name\":\"MOBA\",\"list\":[{\"id\":6,\"name\":\"决战平安京\"}]}"));
        HomeActivity home = open(HomeActivity.class, null);
        settle();
        CommunityFragment tab = find(home.getSupportFragmentManager(), CommunityFragment.class);
        TabLayout tabs = tab.getView().findViewById(R.id.tab_layout);
        // Two tabs are expected, and tab 0 must read the game community's name even though the
        // follow entry was registered before the game entry.
        assertEquals(2, tabs.getTabCount());
        assertEquals("王者荣耀", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_item_textview)).getText().toString());

        // Looked up through the tab fragment's child manager, because the content fragment is
        // nested inside it.
        CommunityContentFragment game = find(tab.getChildFragmentManager(), CommunityContentFragment.class);
        // at phone size the game's tags read light on the dark page and its feed starts right under them
        TabLayout tags = game.getView().findViewById(R.id.tab_layout);
        assertTrue(Color.luminance(tags.getTabTextColors().getDefaultColor()) > 0.3f);
        assertTrue(Color.luminance(tags.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0)) > 0.3f);
        CommunityListFragment feed = find(game.getChildFragmentManager(), CommunityListFragment.class);
        Touch.assertShows(((RecyclerView) feed.getView().findViewById(R.id.rl_content)).getChildAt(0));
        // Opens the community switcher as a PopupWindow; settle lets it fill its group list before
        // the list is read.
        game.getView().findViewById(R.id.iv_community_change).performClick();
        settle();
        PopupWindow switcher = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = switcher.getContentView().findViewById(R.id.recyclerView);
        View other = null;
        // Each group row is laid out and searched for the other community's name, and the loop
        // ends on the first hit.
        for (int i = 0; i < groups.getAdapter().getItemCount() && other == null; i++) {
            other = findText(row(groups, i), "决战平安京");
        }
        assertNotNull(other);
        // findText returned the nearest clickable ancestor of the text, so this click reaches that
        // row's handler.
        other.performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), opened.getComponent().getClassName());
        // 6 is the id of the community listed in the group reply, not the current community 5.
        assertEquals(6, ((CommunityInfo) opened.getSerializableExtra("community_info")).getId());
    }

    /** The clickable view holding the given text. */
    private static View findText(View view, String text) {
        // Depth-first search that returns the first match. contentEquals compares against any
        // CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs towards the root until it finds a view with a click listener. If none has
            // one, the topmost view is returned rather than null.
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedLoadsMoreRefreshesAndOpensAPostOrAVideo() throws Exception {
        // A one-element array lets the lambda store the clicked VideoInfo, since captured locals
        // must be effectively final.
        final VideoInfo[] opened = new VideoInfo[1];
        FragmentActivity activity = openFeed((position, videoInfo, viewAttr, bundle) -> opened[0] = videoInfo);
        RecyclerView list = activity.findViewById(R.id.rl_content);
        // 服务器上 3 条，每条一次：见底时预取的下一页与再加载都是空的
        row(list, 2);
        // Three rows are expected once the end is reached: the member list at 0, the video at 1
        // and the post at 2.
        assertEquals(3, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefresh);
        // The listener is read from the layout's private field and called directly rather than
        // through a gesture.
        loadMoreListener(refresh).onLoadMore(refresh);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // After a refresh the list still holds 3 rows, so neither load-more nor refresh duplicates
        // what is shown.
        refresh.autoRefresh();
        settle();
        assertEquals(3, list.getAdapter().getItemCount());

        View video = row(list, 1);
        // A video title click goes to the listener passed to openFeed instead of starting a
        // screen; 77 is the id in the seeded video's data.
        video.findViewById(R.id.tv_video_title).performClick();
        assertEquals(77, opened[0].getId());

        // The post title starts PostDetailActivity with the post's id as postId, which is 42 from
        // the seeded post.
        row(list, 2).findViewById(R.id.tv_post_title).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(42, post.getIntExtra("postId", 0));
    }

    /** 信息流的下一页里有一条这一版没有样式的类型（3），它占一行空白，列表照样显示 */
    @Test
    public void aFeedItemOfATypeWithoutARowStillShows() throws Exception {
        FragmentActivity activity = openFeed(null);
        CommunityListFragment feed = find(activity.getSupportFragmentManager(), CommunityListFragment.class);
        List<CommunityListBaseData> page = new ArrayList<>();
        // data is JSON text, as in the replies built by item, and type 3 is the unstyled kind the
        // test is about.
        page.add(new Gson().fromJson("{\"id\":90,\"type\":3,\"data\":\"{}\"}", CommunityListBaseData.class));
        // The count going from 3 to 4 shows that this page is appended after the three seeded
        // rows.
        feed.getNewCommunityListSuccess(page, false);
        RecyclerView list = activity.findViewById(R.id.rl_content);
        // row asserts that position 3 has a laid-out view, so a row that fails to build breaks the
        // test here as well as in the count.
        row(list, 3);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrolledToTheEndAFeedShowsEachOf25PostsOnce() throws Exception {
        // a topic's channel: 25 posts, a page of 24 and one more
        for (int i = 1; i <= 25; i++) {
            // put is called once per post, in order, with ids and titles 1 to 25, all by member 8.
            StandInServer.put("topic/api/v1.0/video", item(5, "{\"id\":" + i + ",\"type\":0,\"title\":\"帖子" + i
                    + "\",\"images\":[],\"member\":{\"id\":8,\"userId\":20008,\"nickName\":\"小李\"}}"));
        }
        TopicListInfo topic = new TopicListInfo();
        topic.setTopicId(7);
        // The topic id and its type reach the fragment only through the community_topic_info
        // argument.
        topic.setType((byte) 3);
        Bundle args = new Bundle();
        args.putSerializable("community_topic_info", topic);
        CommunityListFragment feed = CommunityListFragment.newInstance(args);
        FragmentActivity activity = host(feed);
        // Called after host has attached the fragment, as in openFeed; the first page is expected
        // by the time settle returns.
        feed.manualSetUserHint(true);
        settle();
        RecyclerView list = activity.findViewById(R.id.rl_content);
        // The set keeps each title once, however many scroll steps show its row.
        Set<String> seen = new LinkedHashSet<>();
        // The 200-step cap bounds the loop if the list never stops scrolling. Otherwise the loop
        // ends when canScrollVertically(1) turns false.
        for (int step = 0; step < 200; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_post_title);
                seen.add(title.getText().toString());
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Moving half a screen per step means every part of the list lies inside the visible
            // window in at least one step, so no row's title is skipped.
            list.scrollBy(0, list.getHeight() / 2);
            settle();
        }
        // 25 rows and 25 distinct titles together mean the single post of the second page was
        // appended once, with no row repeated or lost.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(25, seen.size());
        assertTrue(seen.contains("帖子25"));
    }

    /** 手机大小的屏幕上，信息流里视频和帖子的评论、关注、分享图标看得见，手指点在正中就有回应 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedRowsCommentFollowAndShareAnswerAFinger() throws Exception {
        // User id 1001 is set for the follow buttons. finally puts it back to 0 even when an
        // assertion fails, so later tests start without it.
        AccountInfo.getInstance().setUserId(1001);
        try {
            final Bundle[] opened = new Bundle[1];
            FragmentActivity activity = openFeed((position, videoInfo, viewAttr, bundle) -> opened[0] = bundle);
            RecyclerView list = activity.findViewById(R.id.rl_content);
            // Rows are brought to the top first, so their buttons lie inside the visible list
            // before they are tapped.
            View video = scrollTo(list, 1);
            Thread.sleep(510); // a video row drops taps less than 500 ms after the last
            Touch.tap(video.findViewById(R.id.iv_comment_count));
            // The comment icon goes to the same listener as a title click, with
            // video_is_show_comment set in the bundle it passes.
            assertTrue(opened[0].getBoolean("video_is_show_comment"));
            Thread.sleep(510);
            Touch.tap(video.findViewById(R.id.iv_attention));
            settle();
            // The follow request carries the video author's member id, 8, not its userId 20008.
            assertEquals("8", StandInServer.records("member/api/v1.0").get(0).get("id").getAsString());
            Thread.sleep(510);
            Touch.tap(video.findViewById(R.id.iv_video_share));
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(share.isShowing());
            // The share popup must show its first target in the top list, not merely be open.
            Touch.assertShows(((RecyclerView) share.getContentView().findViewById(R.id.pop_share_recycerview_top)).getChildAt(0));
            share.dismiss();

            View post = scrollTo(list, 2);
            // The post's comment icon starts the detail screen with isShowComment set, whereas the
            // video row went through the listener.
            Touch.tap(post.findViewById(R.id.iv_post_comment_count));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertTrue(detail.getBooleanExtra("isShowComment", false));
            Touch.tap(post.findViewById(R.id.iv_post_attention));
            settle();
            // 9 is the post author's member id from seedFeed.
            assertEquals("9", StandInServer.records("member/api/v1.0").get(0).get("id").getAsString());
            Touch.tap(post.findViewById(R.id.iv_post_share));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            AccountInfo.getInstance().setUserId(0);
        }
    }

    /** The row at the position, brought to the top of the list as a finger's swipe would */
    private static View scrollTo(RecyclerView list, int position) throws Exception {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // If the row is still not laid out after settle, findViewHolderForAdapterPosition returns
        // null and the next line throws.
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 一个社区“最新”标签下的信息流，页面可见 */
    private FragmentActivity openFeed(CommunityListFragment.OnClickVideoItemListener listener) throws Exception {
        seedFeed();
        CommunityInfo community = new CommunityInfo();
        community.setId(5);
        community.setName("王者荣耀");
        Bundle args = new Bundle();
        args.putSerializable("community_info", community);
        args.putSerializable("community_tag_info", new TagBean());
        CommunityListFragment feed = CommunityListFragment.newInstance(args);
        // The listener may be null, as in the tests that never click a video.
        feed.setOnClickVideoItemListener(listener);
        FragmentActivity activity = host(feed);
        // Called only after host has committed the fragment, so its view already exists at that
        // point.
        feed.manualSetUserHint(true);
        settle();
        return activity;
    }

    @Test
    public void memberListInTheFeedFollowsAPlayer() throws Exception {
        AccountInfo.getInstance().setUserId(1001);
        try {
            FragmentActivity activity = openFeed(null);
            // Row 0 of the feed is the member list, itself a nested RecyclerView, and row lays
            // that inner list out before its position 0 is read.
            RecyclerView members = row(activity.findViewById(R.id.rl_content), 0).findViewById(R.id.rl_player);
            View player = row(members, 0);
            assertEquals("阿飞", ((TextView) player.findViewById(R.id.name)).getText().toString());
            player.findViewById(R.id.tv_attention).performClick();
            settle();
            // 31 is the member's id from the seeded list, not its user_id 20031.
            assertEquals("31", StandInServer.records("member/api/v1.0").get(0).get("id").getAsString());
        } finally {
            AccountInfo.getInstance().setUserId(0);
        }
    }

    private static boolean sCommunitySeeded;

    /** 社区 5 的详情与它的两个标签、一个模块，每个 JVM 放一次 */
    private static void seedCommunity() {
        if (sCommunitySeeded) {
            return;
        }
        sCommunitySeeded = true;
        StandInServer.keep("gamecommunity/api/v1.2", json("{\"id\":5,\"game_id\":12,\"name\":\"王者荣耀\"}"));
        // Two ordinary tags, 最新 and 精华, and one 发帖 module; the tests below count these tabs and
        // expect the module area to be visible.
        StandInServer.keep("main/api/v1.1/community", json("{\"tags\":[{\"tag_id\":1,\"name\":\"最新\",\"type\":0},"
                + "{\"tag_id\":2,\"name\":\"精华\",\"type\":0}],"
                + "\"modules\":[{\"name\":\"发帖\",\"img\":\"\",\"redirect_type\":\"createArticle\",\"redirect_params\":\"\"}]}"));
    }

    private static boolean sFeedSeeded;

    /** 信息流里的一篇帖子和一段视频（data 是各自的 JSON 原文），每个 JVM 放一次 */
    private static void seedFeed() {
        if (sFeedSeeded) {
            return;
        }
        sFeedSeeded = true;
        // Three feed items: a post (type 5, id 42, member 9), a video (type 4, id 77, member 8)
        // and a member list (type 7) holding one player, member 31.
        StandInServer.keep("main/api/v1.0", item(5, "{\"id\":42,\"type\":0,\"title\":\"周末攻略\",\"images\":[],"
                + "\"member\":{\"id\":9,\"userId\":20009,\"nickName\":\"小王\"}}"));
        StandInServer.keep("main/api/v1.0", item(4, "{\"id\":77,\"title\":\"五杀集锦\",\"video\":\"http://127.0.0.1:9/v.mp4\","
                + "\"member\":{\"id\":8,\"userId\":20008,\"nickName\":\"小李\"}}"));
        StandInServer.keep("main/api/v1.0", item(7, "[{\"id\":31,\"user_id\":20031,\"name\":\"阿飞\",\"isMutualFollow\":\"0\"}]"));
    }

    /**
     * data is added as a string property, so each payload is carried as JSON text and not as a
     * nested object.
     */
    private static JsonObject item(int type, String data) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("data", data);
        return item;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void singleCommunityShowsItsTagsAndModulesAndCanBeJoined() throws Exception {
        seedFeed();
        seedCommunity();
        CommunityInfo community = new CommunityInfo();
        community.setId(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)
                .putExtra("community_info", community)
                .putExtra("community_is_single", true);
        CommunityActivity activity = open(CommunityActivity.class, intent);
        settle();
        CommunityContentFragment content = find(activity.getSupportFragmentManager(), CommunityContentFragment.class);
        assertNotNull(content);
        View page = content.getView();
        TextView name = page.findViewById(R.id.tv_community_name);
        assertEquals("王者荣耀", name.getText().toString());
        // the avatar stands at the start, the name beside it with room to run
        assertTrue(page.findViewById(R.id.iv_community_avatar).getRight() <= name.getLeft());
        assertTrue(name.getLeft() < page.getWidth() / 2);
        TabLayout tags = page.findViewById(R.id.tab_layout);
        assertEquals(2, tags.getTabCount());
        assertEquals("精华", tags.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_modules).getVisibility());

        final int[] joined = new int[1];
        LiveDataBus.get().with("select_community_event", SelectComunityEvent.class)
                .observeForever(event -> joined[0] = event.getCommunityId());
        // The join tap must both store community_id 5 in shared preferences and post the
        // select_community_event that the observer above records.
        page.findViewById(R.id.cl_join_detail).performClick();
        assertEquals(5, SharedPreferencesUtil.getInt("community_id", 0));
        assertEquals(5, joined[0]);
    }

    /** 标签里排在前面的类型 2 标签（跳转信息流）没有页签也没有页，每个页签打开的是它自己的那页 */
    @Test
    public void eachTagTabOpensItsOwnPageWhenAType2TagComesFirst() throws Exception {
        seedFeed();
        seedCommunity();
        CommunityInfo community = new CommunityInfo();
        community.setId(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)
                .putExtra("community_info", community)
                .putExtra("community_is_single", true);
        CommunityActivity activity = open(CommunityActivity.class, intent);
        settle();
        CommunityContentFragment content = find(activity.getSupportFragmentManager(), CommunityContentFragment.class);
        // Replaces the seeded tags with three, the first of type 2, by calling the reply handler
        // directly.
        content.getCommunityChildTabSuccess(new Gson().fromJson("{\"tags\":[{\"tag_id\":3,\"name\":\"活动\",\"type\":2},"
                + "{\"tag_id\":1,\"name\":\"最新\",\"type\":0},{\"tag_id\":2,\"name\":\"精华\",\"type\":0}]}", CommunityTagBase.class));
        settle();
        TabLayout tags = content.getView().findViewById(R.id.tab_layout);
        ViewPager pages = content.getView().findViewById(R.id.viewpager);
        // Each tab's current page must carry that tab's TagBean. An index shifted by the dropped
        // type 2 tag would pair a tab with its neighbour's page and fail here.
        for (int i = 0; i < tags.getTabCount(); i++) {
            tags.getTabAt(i).select();
            settle();
            // getItem asks the adapter to build the fragment for that position, so its arguments
            // show which tag the page is made for.
            Fragment shown = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
            assertEquals(tags.getTabAt(i).getText().toString(),
                    ((TagBean) shown.getArguments().getSerializable("community_tag_info")).getName());
        }
    }

    /**
     * Depth-first over the manager's fragments and each one's child manager; returns the first
     * instance of the type, or null.
     */
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static JsonObject json(String text) {
        // getAsJsonObject throws if the text is not a JSON object.
        return com.google.gson.JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void collectionsOpenACategoryAndItsPosts() throws Exception {
        // One category, id 3, with an empty post list.
        StandInServer.keep("gamecommunity/api/v1.0/strategy", json("{\"categories\":[{\"id\":3,\"name\":\"出装\","
                + "\"game_community_id\":5,\"list\":[]}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyActivity.class)
                .putExtra("communityId", 5).putExtra("parentId", 1).putExtra("title", "攻略");
        StrategyActivity strategy = open(StrategyActivity.class, intent);
        settle();
        // Row 0's see-more opens that category's detail screen with category_id 3.
        row(strategy.findViewById(R.id.rlv_recyclerview), 0).findViewById(R.id.tv_see_more).performClick();
        Intent category = shadowOf(strategy).getNextStartedActivity();
        assertEquals(StrategySingleDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(3, category.getIntExtra("category_id", 0));

        // Registered only now, so the reply for the category's posts is in place before the detail
        // screen loads.
        StandInServer.keep("gamecommunity/api/v1.0", json("{\"type\":2,\"post\":{\"id\":44,\"title\":\"出装思路\","
                + "\"member\":{\"id\":8,\"userId\":20008,\"nickName\":\"小李\"}}}"));
        // The captured intent is reused as is, so the detail screen gets exactly the extras the
        // list screen put in it.
        StrategySingleDetailActivity detail = open(StrategySingleDetailActivity.class, category);
        settle();
        row(detail.findViewById(R.id.rlv_recyclerview), 0).performClick();
        Intent post = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(44, post.getIntExtra("postId", 0));
    }

    @Test
    public void aMapEntryOpensItsCommunity() throws Exception {
        // redirect_params is the string 5, naming the community to open.
        StandInServer.keep("gamecommunity/api/v1.0/map", json("{\"name\":\"峡谷\",\"redirect_type\":\"gamecommunity\",\"redirect_params\":\"5\"}"));
        FragmentActivity activity = host(new MapFragment());
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The tap is expected to start CommunityActivity with a CommunityInfo whose id 5 comes
        // from that string.
        row(list, 0).performClick();
        Intent community = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(5, ((CommunityInfo) community.getSerializableExtra("community_info")).getId());
    }

    @Test
    public void choosingACommunitySavesItAndCloses() throws Exception {
        // No reply is registered by this test before the list opens.
        SelectCommunityActivity activity = open(SelectCommunityActivity.class, null);
        settle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        row(list, 0).performClick();
        settle();
        TextView next = activity.findViewById(R.id.tv_select_count);
        assertEquals("进入\"name 1\"", next.getText().toString());

        // Confirming stores community id 1 and finishes the activity.
        next.performClick();
        assertEquals(1, SharedPreferencesUtil.getInt("community_id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anActivityOfTheCommunityOpensItsPage() throws Exception {
        // redirect_type post with params 45 must lead to PostDetailActivity with postId 45.
        StandInServer.keep("gamecommunity/api/v1.0/activity", json("{\"title\":\"周年庆\",\"redirect_type\":\"post\",\"redirect_params\":\"45\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCenterActivity.class)
                .putExtra("intent_additional_data", "{\"game_community_id\":5}");
        ActivityCenterActivity activity = open(ActivityCenterActivity.class, intent);
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(45, post.getIntExtra("postId", 0));
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** 每个测试结束时关掉它打开的页面，免得它们还在收后面测试的事件和应答 */
    @After
    public void closeScreens() throws InterruptedException {
        for (ActivityController<?> controller : opened) {
            // Each controller is driven through pause, stop and destroy in that order, and settle
            // then runs whatever those callbacks posted.
            controller.pause().stop().destroy();
        }
        settle();
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume so it is visible, and the
        // controller is kept for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = open(FragmentActivity.class, null);
        // commitNow runs the transaction at once, so the fragment's view is in place when host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static OnLoadMoreListener loadMoreListener(SmartRefreshLayout layout) throws Exception {
        // mLoadMoreListener is a private field of SmartRefreshLayout, and getDeclaredField throws
        // NoSuchFieldException if the name does not exist.
        Field field = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        field.setAccessible(true);
        return (OnLoadMoreListener) field.get(layout);
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Exactly 1080 px wide and at most 4000 px tall, so the rows within the first 4000 px are
        // laid out. Positions further down give a null holder and fail the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of this. A real 50 ms sleep lets work on other threads post back, then
        // idleFor runs the main looper's tasks due within 200 ms. In all this is about 0.5 s of
        // real time and 2 s of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
