/*
 * Clickable text span that carries an at-mention bullet bean; clicking does nothing, and the span
 * only holds the bean for retrieval through its getter.
 */
package com.renrovan.topgamers.commen.view;

import android.text.style.ClickableSpan;
import android.view.View;

import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;

public class AtMemberClickableSpan extends ClickableSpan {

    public AtBulletBean bulletBean;

    public void setBulletBean(AtBulletBean bulletBean) {
        this.bulletBean = bulletBean;
    }

    public AtBulletBean getBulletBean() {
        return bulletBean;
    }

    @Override
    public void onClick(View v) {
    }
}
