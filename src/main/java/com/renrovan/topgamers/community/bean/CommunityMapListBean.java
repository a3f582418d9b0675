/*
 * Data holder for one entry in the community home list: id, name, description, background and
 * button image strings, a redirect triple of type, params and additional data, and a game
 * community id. It only stores values through getters and setters, with no validation or derived
 * state. Every string may be null, and an unset int reads as 0.
 */
package com.renrovan.topgamers.community.bean;

/**
 * 功    能：社区首页展示列表实体
 * id：社区type
 * name：社区名
 * description 描述
 * background_img 背景图
 * button_img 跳转按钮
 * redirect_type  redirect 类型(跳转)
 * redirect_params redirect URI 载荷(跳转参数)
 * redirect_additional redirect 补充(跳转)   例如，对于帖子的跳转，此参数将标识帖子适用的社区以及帖子 ID
 */
public class CommunityMapListBean {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public String getButton_img() {
        return button_img;
    }

    public void setButton_img(String button_img) {
        this.button_img = button_img;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

    public void setRedirect_params(String redirect_params) {
        this.redirect_params = redirect_params;
    }

    public String getRedirect_additional() {
        return redirect_additional;
    }

    public void setRedirect_additional(String redirect_additional) {
        this.redirect_additional = redirect_additional;
    }

    public int getGame_community_id() {
        return game_community_id;
    }

    public void setGame_community_id(int game_community_id) {
        this.game_community_id = game_community_id;
    }

    /**
     * Holds the community type described in the class comment, kept apart from game_community_id
     * below, so the two ints must not be swapped when filling or reading the bean.
     */
    private int id;
    private String name;
    private String description;
    private String background_img;
    private String button_img;
    private String redirect_type;
    private String redirect_params;
    /**
     * Extra redirect context read alongside redirect_type and redirect_params; it is stored as a
     * raw string and any parsing is left to the caller.
     */
    private String redirect_additional;
    /**
     * Separate numeric community id, left at 0 unless set.
     */
    private int game_community_id;
}
