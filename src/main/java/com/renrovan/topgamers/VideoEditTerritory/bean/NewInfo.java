package com.renrovan.topgamers.VideoEditTerritory.bean;

/**
 * Five independent flags, one each for material, sound effect, image, template and music. Each is
 * false on a new instance until its setter is called, and no method links or checks them against
 * one another.
 */
public class NewInfo {
    private boolean material;
    private boolean soundEffect;
    private boolean image;
    private boolean template;
    private boolean music;

    public boolean isMaterial() {
        return material;
    }

    public void setMaterial(boolean material) {
        this.material = material;
    }

    public boolean isSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(boolean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isMusic() {
        return music;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }
}
