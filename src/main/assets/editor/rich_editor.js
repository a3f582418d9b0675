/* 富文本编辑页：RichEditor 通过 RE.* 操作编辑区，内容变化经 RichEditorBridge 回传 */
var RE = {};
RE.editor = document.getElementById('editor');
RE.range = null;

RE.notify = function () {
    if (window.RichEditorBridge) {
        window.RichEditorBridge.onContentChange(RE.editor.innerHTML);
    }
};

RE.getHtml = function () {
    return RE.editor.innerHTML;
};

RE.setHtml = function (html) {
    RE.editor.innerHTML = html;
    RE.range = null;
    RE.notify();
};

RE.setPadding = function (left, top, right, bottom) {
    var s = RE.editor.style;
    s.paddingLeft = left + 'px';
    s.paddingTop = top + 'px';
    s.paddingRight = right + 'px';
    s.paddingBottom = bottom + 'px';
};

RE.setBackgroundColor = function (color) {
    document.body.style.backgroundColor = color;
};

RE.setFontColor = function (color) {
    RE.editor.style.color = color;
};

RE.setFontSize = function (size) {
    RE.editor.style.fontSize = size + 'px';
};

RE.setInputEnabled = function (enabled) {
    RE.editor.contentEditable = enabled ? 'true' : 'false';
};

RE.saveRange = function () {
    var sel = window.getSelection();
    if (sel.rangeCount > 0 && RE.editor.contains(sel.getRangeAt(0).commonAncestorContainer)) {
        RE.range = sel.getRangeAt(0).cloneRange();
    }
};

RE.restoreRange = function () {
    var sel = window.getSelection();
    var range = RE.range;
    if (!range) {
        range = document.createRange();
        range.selectNodeContents(RE.editor);
        range.collapse(false);
    }
    sel.removeAllRanges();
    sel.addRange(range);
};

RE.focus = function () {
    RE.editor.focus();
    RE.restoreRange();
};

RE.blurFocus = function () {
    RE.saveRange();
    RE.editor.blur();
};

RE.reFocus = function () {
    RE.focus();
    var node = window.getSelection().focusNode;
    var el = node && node.nodeType === 1 ? node : (node ? node.parentNode : null);
    if (el && el.scrollIntoView) {
        el.scrollIntoView(false);
    }
};

RE.escape = function (text) {
    return String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;')
        .replace(/>/g, '&gt;').replace(/"/g, '&quot;');
};

/* 在光标处插入一段 HTML（没有光标时插在末尾） */
RE.insertHtml = function (html) {
    RE.editor.focus();
    RE.restoreRange();
    document.execCommand('insertHTML', false, html);
    RE.saveRange();
    RE.notify();
};

RE.insertImage = function (code, url) {
    RE.insertHtml('<img src="' + RE.escape(url) + '" data-code="' + RE.escape(code)
        + '" style="max-width:100%;display:block;"><br>');
};

RE.insertVideoPoster = function (cover, containerAttrs, imageAttrs, buttonAttrs) {
    RE.insertHtml('<div ' + containerAttrs + '><img src="' + RE.escape(cover) + '" ' + imageAttrs
        + '><span ' + buttonAttrs + '></span></div><p><br></p>');
};

RE.insertPostLink = function (postId, title) {
    RE.insertHtml('<a class="post-link" data-postid="' + RE.escape(postId)
        + '" contenteditable="false">' + RE.escape(title) + '</a>&nbsp;');
};

/* 同类元素中的序号（图片不含视频封面） */
RE.indexOf = function (el, selector, filter) {
    var list = RE.editor.querySelectorAll(selector);
    var index = 0;
    for (var i = 0; i < list.length; i++) {
        if (filter && !filter(list[i])) {
            continue;
        }
        if (list[i] === el) {
            return index;
        }
        index++;
    }
    return -1;
};

RE.editor.addEventListener('click', function (e) {
    var target = e.target;
    var video = target.closest ? target.closest('.video-container') : null;
    if (video && window.RichEditorBridge) {
        window.RichEditorBridge.onVideoClick(video.getAttribute('data-videoid') || '',
            RE.indexOf(video, '.video-container'));
        return;
    }
    var post = target.closest ? target.closest('.post-link') : null;
    if (post && window.RichEditorBridge) {
        window.RichEditorBridge.onPostClick(post.getAttribute('data-postid') || '',
            RE.indexOf(post, '.post-link'));
        return;
    }
    if (target.tagName === 'IMG' && window.imageOnClick) {
        window.imageOnClick.openImage(target.src, RE.indexOf(target, 'img', function (img) {
            return !img.closest('.video-container');
        }));
    }
});

RE.editor.addEventListener('input', RE.notify);
RE.editor.addEventListener('keyup', RE.saveRange);
RE.editor.addEventListener('mouseup', RE.saveRange);
RE.editor.addEventListener('focus', function () {
    if (window.RichEditorBridge) {
        window.RichEditorBridge.onFocusChange(true);
    }
});
RE.editor.addEventListener('blur', function () {
    RE.saveRange();
    if (window.RichEditorBridge) {
        window.RichEditorBridge.onFocusChange(false);
    }
});
