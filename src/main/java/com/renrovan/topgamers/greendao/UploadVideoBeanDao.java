/*
 * Stores UploadVideoBean objects as rows of the UPLOAD_VIDEO_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long in the "_id" column. createTable and dropTable manage the
 * schema, and Properties lists the 31 columns with their ordinal positions. Writing goes through
 * bindValues, which copies an entity into a prepared statement's 1-based parameters. Reading goes
 * through readEntity, which rebuilds or refills an entity from cursor columns at offset plus
 * ordinal, so the column order must agree across the schema, Properties, both bind overloads and
 * both read overloads. Five list-valued fields are kept as TEXT through converter instances owned
 * by the DAO, used on both the write and the read path. After an insert, the base class hands the
 * new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.renrovan.topgamers.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.greendao.converter.AtMemberInfoListConverter;
import com.renrovan.topgamers.greendao.converter.ImageSubtitleListConverter;
import com.renrovan.topgamers.greendao.converter.MaterialInfoListConverter;
import com.renrovan.topgamers.greendao.converter.SoundEffectListConverter;
import com.renrovan.topgamers.greendao.converter.VideoEffectListConverter;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_VIDEO_BEAN".
*/
public class UploadVideoBeanDao extends AbstractDao<UploadVideoBean, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same name out literally instead of
     * using this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "UPLOAD_VIDEO_BEAN";

    /**
     * Properties of entity UploadVideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in the CREATE TABLE list and the cursor
         * index readEntity reads before adding offset, and is one less than the parameter index in
         * bindValues. Only Id is flagged as the primary key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (int, long, boolean) correspond to NOT NULL columns in
         * createTable, since the entity cannot hold null for them; String and list properties
         * correspond to nullable TEXT columns.
         */
        public final static Property TaskId = new Property(1, int.class, "taskId", false, "TASK_ID");
        public final static Property VideoLocalPath = new Property(2, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property VideoName = new Property(3, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoServerPath = new Property(4, String.class, "videoServerPath", false, "VIDEO_SERVER_PATH");
        public final static Property CoverLocalPath = new Property(5, String.class, "coverLocalPath", false, "COVER_LOCAL_PATH");
        public final static Property CoverServerPath = new Property(6, String.class, "coverServerPath", false, "COVER_SERVER_PATH");
        public final static Property CoverName = new Property(7, String.class, "coverName", false, "COVER_NAME");
        public final static Property CoverToken = new Property(8, String.class, "coverToken", false, "COVER_TOKEN");
        public final static Property VideoToken = new Property(9, String.class, "videoToken", false, "VIDEO_TOKEN");
        public final static Property MusicToken = new Property(10, String.class, "musicToken", false, "MUSIC_TOKEN");
        /**
         * Declared boolean but stored as INTEGER 0 or 1; the same holds for UploadVideoSuccess and
         * MCreateByChallenge.
         */
        public final static Property UploadCoverSuccess = new Property(11, boolean.class, "uploadCoverSuccess", false, "UPLOAD_COVER_SUCCESS");
        public final static Property UploadVideoSuccess = new Property(12, boolean.class, "uploadVideoSuccess", false, "UPLOAD_VIDEO_SUCCESS");
        public final static Property GameName = new Property(13, String.class, "gameName", false, "GAME_NAME");
        public final static Property GameId = new Property(14, long.class, "gameId", false, "GAME_ID");
        public final static Property TagId = new Property(15, long.class, "tagId", false, "TAG_ID");
        public final static Property VideoVisibleType = new Property(16, int.class, "videoVisibleType", false, "VIDEO_VISIBLE_TYPE");
        public final static Property ChallengeName = new Property(17, String.class, "challengeName", false, "CHALLENGE_NAME");
        public final static Property ChallengeId = new Property(18, long.class, "challengeId", false, "CHALLENGE_ID");
        /**
         * Field name "map_point" and column MAP_POINT are kept exactly as written; query code
         * referencing this Property gets the column name from here.
         */
        public final static Property Map_point = new Property(19, long.class, "map_point", false, "MAP_POINT");
        public final static Property MCreateByChallenge = new Property(20, boolean.class, "mCreateByChallenge", false, "M_CREATE_BY_CHALLENGE");
        public final static Property MusicName = new Property(21, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property MusicId = new Property(22, long.class, "musicId", false, "MUSIC_ID");
        public final static Property VideoContent = new Property(23, String.class, "videoContent", false, "VIDEO_CONTENT");
        public final static Property TemplateId = new Property(24, long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property Retry = new Property(25, int.class, "retry", false, "RETRY");
        /**
         * The five list properties from this ordinal through 30 are typed String because the
         * column holds the converter's text form, not the list itself.
         */
        public final static Property ImageSubtitleBeanList = new Property(26, String.class, "imageSubtitleBeanList", false, "IMAGE_SUBTITLE_BEAN_LIST");
        public final static Property AtMemberInfoList = new Property(27, String.class, "atMemberInfoList", false, "AT_MEMBER_INFO_LIST");
        public final static Property MaterialInfoList = new Property(28, String.class, "materialInfoList", false, "MATERIAL_INFO_LIST");
        public final static Property SoundEffectBeanList = new Property(29, String.class, "soundEffectBeanList", false, "SOUND_EFFECT_BEAN_LIST");
        public final static Property VideoEffectBeanList = new Property(30, String.class, "videoEffectBeanList", false, "VIDEO_EFFECT_BEAN_LIST");
    }

    /**
     * One converter per list-valued column, created with the DAO and shared by both bindValues
     * overloads and both readEntity overloads; each turns its list type into a String for storage
     * and back again when reading.
     */
    private final ImageSubtitleListConverter imageSubtitleBeanListConverter = new ImageSubtitleListConverter();
    private final AtMemberInfoListConverter atMemberInfoListConverter = new AtMemberInfoListConverter();
    private final MaterialInfoListConverter materialInfoListConverter = new MaterialInfoListConverter();
    private final SoundEffectListConverter soundEffectBeanListConverter = new SoundEffectListConverter();
    private final VideoEffectListConverter videoEffectBeanListConverter = new VideoEffectListConverter();

    /**
     * Builds the DAO with no session; the base class takes table metadata from config.
     */
    public UploadVideoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware variant; the session is passed on to the base class.
     */
    public UploadVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "UPLOAD_VIDEO_BEAN"
        // (...), which does nothing if the table already exists; with false, SQLite raises an
        // error when the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a new row
        // id from SQLite that is larger than any id used before in this table. The NOT NULL
        // columns are exactly the ones bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_VIDEO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 2: videoLocalPath
                "\"VIDEO_NAME\" TEXT," + // 3: videoName
                "\"VIDEO_SERVER_PATH\" TEXT," + // 4: videoServerPath
                "\"COVER_LOCAL_PATH\" TEXT," + // 5: coverLocalPath
                "\"COVER_SERVER_PATH\" TEXT," + // 6: coverServerPath
                "\"COVER_NAME\" TEXT," + // 7: coverName
                "\"COVER_TOKEN\" TEXT," + // 8: coverToken
                "\"VIDEO_TOKEN\" TEXT," + // 9: videoToken
                "\"MUSIC_TOKEN\" TEXT," + // 10: musicToken
                "\"UPLOAD_COVER_SUCCESS\" INTEGER NOT NULL ," + // 11: uploadCoverSuccess
                "\"UPLOAD_VIDEO_SUCCESS\" INTEGER NOT NULL ," + // 12: uploadVideoSuccess
                "\"GAME_NAME\" TEXT," + // 13: gameName
                "\"GAME_ID\" INTEGER NOT NULL ," + // 14: gameId
                "\"TAG_ID\" INTEGER NOT NULL ," + // 15: tagId
                "\"VIDEO_VISIBLE_TYPE\" INTEGER NOT NULL ," + // 16: videoVisibleType
                "\"CHALLENGE_NAME\" TEXT," + // 17: challengeName
                "\"CHALLENGE_ID\" INTEGER NOT NULL ," + // 18: challengeId
                "\"MAP_POINT\" INTEGER NOT NULL ," + // 19: map_point
                "\"M_CREATE_BY_CHALLENGE\" INTEGER NOT NULL ," + // 20: mCreateByChallenge
                "\"MUSIC_NAME\" TEXT," + // 21: musicName
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 22: musicId
                "\"VIDEO_CONTENT\" TEXT," + // 23: videoContent
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 24: templateId
                "\"RETRY\" INTEGER NOT NULL ," + // 25: retry
                "\"IMAGE_SUBTITLE_BEAN_LIST\" TEXT," + // 26: imageSubtitleBeanList
                "\"AT_MEMBER_INFO_LIST\" TEXT," + // 27: atMemberInfoList
                "\"MATERIAL_INFO_LIST\" TEXT," + // 28: materialInfoList
                "\"SOUND_EFFECT_BEAN_LIST\" TEXT," + // 29: soundEffectBeanList
                "\"VIDEO_EFFECT_BEAN_LIST\" TEXT);"); // 30: videoEffectBeanList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "UPLOAD_VIDEO_BEAN", a no-op when the table is
        // missing; false gives DROP TABLE "UPLOAD_VIDEO_BEAN", which fails if it is absent. Every
        // stored upload row is lost with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity's fields into a statement of greenDAO's Database abstraction. Each
     * parameter index is the Property ordinal plus one because SQLite parameters count from 1:
     * taskId, ordinal 1, is bound at 2, and videoEffectBeanList, ordinal 30, at 31. The
     * SQLiteStatement overload below must keep the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadVideoBean entity) {
        // A statement can be reused for several entities; clearing first resets every parameter to
        // NULL, so a field skipped below because it is null is stored as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key column receives a fresh row
        // id; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a null check because they cannot be null, matching
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getTaskId());
 
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(3, videoLocalPath);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(4, videoName);
        }
 
        String videoServerPath = entity.getVideoServerPath();
        if (videoServerPath != null) {
            stmt.bindString(5, videoServerPath);
        }
 
        String coverLocalPath = entity.getCoverLocalPath();
        if (coverLocalPath != null) {
            stmt.bindString(6, coverLocalPath);
        }
 
        String coverServerPath = entity.getCoverServerPath();
        if (coverServerPath != null) {
            stmt.bindString(7, coverServerPath);
        }
 
        String coverName = entity.getCoverName();
        if (coverName != null) {
            stmt.bindString(8, coverName);
        }
 
        String coverToken = entity.getCoverToken();
        if (coverToken != null) {
            stmt.bindString(9, coverToken);
        }
 
        String videoToken = entity.getVideoToken();
        if (videoToken != null) {
            stmt.bindString(10, videoToken);
        }
 
        String musicToken = entity.getMusicToken();
        if (musicToken != null) {
            stmt.bindString(11, musicToken);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getUploadCoverSuccess() ? 1L: 0L);
        stmt.bindLong(13, entity.getUploadVideoSuccess() ? 1L: 0L);
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(14, gameName);
        }
        // gameId, tagId, challengeId, map_point, musicId and templateId are longs bound as-is;
        // videoVisibleType and retry are ints widened to long by bindLong.
        stmt.bindLong(15, entity.getGameId());
        stmt.bindLong(16, entity.getTagId());
        stmt.bindLong(17, entity.getVideoVisibleType());
 
        String challengeName = entity.getChallengeName();
        if (challengeName != null) {
            stmt.bindString(18, challengeName);
        }
        stmt.bindLong(19, entity.getChallengeId());
        stmt.bindLong(20, entity.getMap_point());
        stmt.bindLong(21, entity.getMCreateByChallenge() ? 1L: 0L);
 
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(22, musicName);
        }
        stmt.bindLong(23, entity.getMusicId());
 
        String videoContent = entity.getVideoContent();
        if (videoContent != null) {
            stmt.bindString(24, videoContent);
        }
        stmt.bindLong(25, entity.getTemplateId());
        stmt.bindLong(26, entity.getRetry());
 
        // A list is converted to text only when it is non-null. A null list leaves the column NULL
        // and reads back as null, while an empty list is still passed to the converter and stored
        // as whatever text it returns.
        List<ImageSubtitleBean> imageSubtitleBeanList = entity.getImageSubtitleBeanList();
        if (imageSubtitleBeanList != null) {
            stmt.bindString(27, imageSubtitleBeanListConverter.convertToDatabaseValue(imageSubtitleBeanList));
        }
 
        List<AtMemberInfo> atMemberInfoList = entity.getAtMemberInfoList();
        if (atMemberInfoList != null) {
            stmt.bindString(28, atMemberInfoListConverter.convertToDatabaseValue(atMemberInfoList));
        }
 
        List<MaterialInfo> materialInfoList = entity.getMaterialInfoList();
        if (materialInfoList != null) {
            stmt.bindString(29, materialInfoListConverter.convertToDatabaseValue(materialInfoList));
        }
 
        List<AddSoundEffectBean> soundEffectBeanList = entity.getSoundEffectBeanList();
        if (soundEffectBeanList != null) {
            stmt.bindString(30, soundEffectBeanListConverter.convertToDatabaseValue(soundEffectBeanList));
        }
 
        List<IntentVideoEffectParam> videoEffectBeanList = entity.getVideoEffectBeanList();
        if (videoEffectBeanList != null) {
            stmt.bindString(31, videoEffectBeanListConverter.convertToDatabaseValue(videoEffectBeanList));
        }
    }

    /**
     * Same bindings as the overload above, for Android's SQLiteStatement. The base class may use
     * either overload, so any column change must be made in both, or one write path would store
     * shifted or missing values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadVideoBean entity) {
        // Same reason as above: this clears values left from the last entity bound to a reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // From here on each index and null check mirrors the Database overload one for one:
        // strings and lists only when non-null, primitives always.
        stmt.bindLong(2, entity.getTaskId());
 
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(3, videoLocalPath);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(4, videoName);
        }
 
        String videoServerPath = entity.getVideoServerPath();
        if (videoServerPath != null) {
            stmt.bindString(5, videoServerPath);
        }
 
        String coverLocalPath = entity.getCoverLocalPath();
        if (coverLocalPath != null) {
            stmt.bindString(6, coverLocalPath);
        }
 
        String coverServerPath = entity.getCoverServerPath();
        if (coverServerPath != null) {
            stmt.bindString(7, coverServerPath);
        }
 
        String coverName = entity.getCoverName();
        if (coverName != null) {
            stmt.bindString(8, coverName);
        }
 
        String coverToken = entity.getCoverToken();
        if (coverToken != null) {
            stmt.bindString(9, coverToken);
        }
 
        String videoToken = entity.getVideoToken();
        if (videoToken != null) {
            stmt.bindString(10, videoToken);
        }
 
        String musicToken = entity.getMusicToken();
        if (musicToken != null) {
            stmt.bindString(11, musicToken);
        }
        // Booleans are stored as 1 or 0, exactly as in the other overload.
        stmt.bindLong(12, entity.getUploadCoverSuccess() ? 1L: 0L);
        stmt.bindLong(13, entity.getUploadVideoSuccess() ? 1L: 0L);
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(14, gameName);
        }
        stmt.bindLong(15, entity.getGameId());
        stmt.bindLong(16, entity.getTagId());
        stmt.bindLong(17, entity.getVideoVisibleType());
 
        String challengeName = entity.getChallengeName();
        if (challengeName != null) {
            stmt.bindString(18, challengeName);
        }
        stmt.bindLong(19, entity.getChallengeId());
        stmt.bindLong(20, entity.getMap_point());
        stmt.bindLong(21, entity.getMCreateByChallenge() ? 1L: 0L);
 
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(22, musicName);
        }
        stmt.bindLong(23, entity.getMusicId());
 
        String videoContent = entity.getVideoContent();
        if (videoContent != null) {
            stmt.bindString(24, videoContent);
        }
        stmt.bindLong(25, entity.getTemplateId());
        stmt.bindLong(26, entity.getRetry());
 
        // The list columns use the same converter instances as the other overload, so both write
        // paths produce identical text for the same list.
        List<ImageSubtitleBean> imageSubtitleBeanList = entity.getImageSubtitleBeanList();
        if (imageSubtitleBeanList != null) {
            stmt.bindString(27, imageSubtitleBeanListConverter.convertToDatabaseValue(imageSubtitleBeanList));
        }
 
        List<AtMemberInfo> atMemberInfoList = entity.getAtMemberInfoList();
        if (atMemberInfoList != null) {
            stmt.bindString(28, atMemberInfoListConverter.convertToDatabaseValue(atMemberInfoList));
        }
 
        List<MaterialInfo> materialInfoList = entity.getMaterialInfoList();
        if (materialInfoList != null) {
            stmt.bindString(29, materialInfoListConverter.convertToDatabaseValue(materialInfoList));
        }
 
        List<AddSoundEffectBean> soundEffectBeanList = entity.getSoundEffectBeanList();
        if (soundEffectBeanList != null) {
            stmt.bindString(30, soundEffectBeanListConverter.convertToDatabaseValue(soundEffectBeanList));
        }
 
        List<IntentVideoEffectParam> videoEffectBeanList = entity.getVideoEffectBeanList();
        if (videoEffectBeanList != null) {
            stmt.bindString(31, videoEffectBeanListConverter.convertToDatabaseValue(videoEffectBeanList));
        }
    }

    /**
     * The key sits at column offset+0. offset lets the base class read an entity whose columns
     * start partway through a wider row; with offset 31, for example, _id is read from column 31.
     * A NULL key comes back as null instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UploadVideoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // match ordinals 0 through 30, with column offset+n holding ordinal n. String and list
        // columns are checked with isNull, so a NULL gives null without calling getString or a
        // converter. Primitive columns are read directly because they are NOT NULL, and booleans
        // come from getShort compared with 0.
        UploadVideoBean entity = new UploadVideoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoLocalPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoServerPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverLocalPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverServerPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverToken
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // videoToken
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // musicToken
            cursor.getShort(offset + 11) != 0, // uploadCoverSuccess
            cursor.getShort(offset + 12) != 0, // uploadVideoSuccess
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gameName
            cursor.getLong(offset + 14), // gameId
            cursor.getLong(offset + 15), // tagId
            cursor.getInt(offset + 16), // videoVisibleType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // challengeName
            cursor.getLong(offset + 18), // challengeId
            cursor.getLong(offset + 19), // map_point
            cursor.getShort(offset + 20) != 0, // mCreateByChallenge
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // musicName
            cursor.getLong(offset + 22), // musicId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // videoContent
            cursor.getLong(offset + 24), // templateId
            cursor.getInt(offset + 25), // retry
            cursor.isNull(offset + 26) ? null : imageSubtitleBeanListConverter.convertToEntityProperty(cursor.getString(offset + 26)), // imageSubtitleBeanList
            cursor.isNull(offset + 27) ? null : atMemberInfoListConverter.convertToEntityProperty(cursor.getString(offset + 27)), // atMemberInfoList
            cursor.isNull(offset + 28) ? null : materialInfoListConverter.convertToEntityProperty(cursor.getString(offset + 28)), // materialInfoList
            cursor.isNull(offset + 29) ? null : soundEffectBeanListConverter.convertToEntityProperty(cursor.getString(offset + 29)), // soundEffectBeanList
            cursor.isNull(offset + 30) ? null : videoEffectBeanListConverter.convertToEntityProperty(cursor.getString(offset + 30)) // videoEffectBeanList
        );
        // The object is fully populated from this one row; nothing else in this class keeps a
        // reference to it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UploadVideoBean entity, int offset) {
        // Overwrites every field of an existing instance, using the same column positions as the
        // constructor path, so an object refreshed this way matches one newly read from the same
        // row. The list fields are replaced by the converters' output, not merged with what the
        // object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getInt(offset + 1));
        entity.setVideoLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoServerPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverServerPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMusicToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero short reads as true, so the 1 written by bindValues gives true and 0 gives
        // false.
        entity.setUploadCoverSuccess(cursor.getShort(offset + 11) != 0);
        entity.setUploadVideoSuccess(cursor.getShort(offset + 12) != 0);
        entity.setGameName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGameId(cursor.getLong(offset + 14));
        entity.setTagId(cursor.getLong(offset + 15));
        entity.setVideoVisibleType(cursor.getInt(offset + 16));
        entity.setChallengeName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChallengeId(cursor.getLong(offset + 18));
        entity.setMap_point(cursor.getLong(offset + 19));
        entity.setMCreateByChallenge(cursor.getShort(offset + 20) != 0);
        entity.setMusicName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMusicId(cursor.getLong(offset + 22));
        entity.setVideoContent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTemplateId(cursor.getLong(offset + 24));
        entity.setRetry(cursor.getInt(offset + 25));
        // A NULL column sets the list to null rather than to an empty list, mirroring bindValues,
        // which leaves the column NULL for a null list.
        entity.setImageSubtitleBeanList(cursor.isNull(offset + 26) ? null : imageSubtitleBeanListConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setAtMemberInfoList(cursor.isNull(offset + 27) ? null : atMemberInfoListConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setMaterialInfoList(cursor.isNull(offset + 28) ? null : materialInfoListConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setSoundEffectBeanList(cursor.isNull(offset + 29) ? null : soundEffectBeanListConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setVideoEffectBeanList(cursor.isNull(offset + 30) ? null : videoEffectBeanListConverter.convertToEntityProperty(cursor.getString(offset + 30)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UploadVideoBean entity, long rowId) {
        // The base class calls this after an insert with SQLite's new row id. Writing the id back
        // onto the entity lets later updates or deletes find the row by key. For example,
        // inserting with a null id into a fresh table gives rowId 1, so the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UploadVideoBean entity) {
        // Returns null for a null entity instead of dereferencing it; otherwise returns the id,
        // which stays null until it is set by the caller or by updateKeyAfterInsert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UploadVideoBean entity) {
        // Reports whether an id has been assigned, either set by the caller or stored by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, for every instance; the entity has setters for every column, which the
        // in-place readEntity overload uses to refresh an existing object from a row.
        return true;
    }
    
}
