package com.renrovan.topgamers.videoedit.business;

import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A failed upload task is kept in the app's greenDAO database (DaoMaster, DaoSession,
 * UploadVideoBeanDao and its list converters on SQLite), read back for a retry, and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoManagerTest {

    private final ReleaseVideoManager mManager = ReleaseVideoManager.getInstance();

    @Before
    public void setUp() {
        // the singleton outlives a test's application: reopen the database in this one
        mManager.close();
    }

    @Test
    public void storesLoadsAndRemovesUploadTask() {
        UploadVideoBean task = new UploadVideoBean();
        task.setVideoLocalPath("/sdcard/topgamers/clip.mp4");
        task.setGameName("星际");
        task.setGameId(42L);
        task.setMap_point(7L);
        task.setUploadCoverSuccess(true);
        task.setVideoContent("第一条");
        AtMemberInfo member = new AtMemberInfo();
        member.setFrom(3);
        member.setLength(5);
        task.setAtMemberInfoList(Collections.singletonList(member));

        mManager.insertUploadVideoInfo(task);
        assertNotNull(task.getId());

        mManager.close();
        List<UploadVideoBean> stored = mManager.queryUploadVideoInfoList();
        assertEquals(1, stored.size());
        UploadVideoBean loaded = stored.get(0);
        assertEquals(task.getId(), loaded.getId());
        assertEquals("/sdcard/topgamers/clip.mp4", loaded.getVideoLocalPath());
        assertEquals("星际", loaded.getGameName());
        assertEquals(42L, loaded.getGameId());
        assertEquals(7L, loaded.getMap_point());
        assertTrue(loaded.isUploadCoverSuccess());
        assertEquals("第一条", loaded.getVideoContent());
        assertEquals(1, loaded.getAtMemberInfoList().size());
        assertEquals(3, loaded.getAtMemberInfoList().get(0).from);
        assertEquals(5, loaded.getAtMemberInfoList().get(0).length);
        assertNull(loaded.getMaterialInfoList());

        mManager.removeUploadVideoInfo(loaded);
        assertTrue(mManager.queryUploadVideoInfoList().isEmpty());
    }
}
