/*
 * Holds an HTML script block that, once the page loads, sets every img element's size to auto and
 * reports each tap to a bridge object named imageOnClick.
 */
package com.obbelix.editor.common;

public class CommonJs {
	/**
	 * Each click passes the image's src and its position in the page's img list to openImage.
	 */
	public static final String IMG_CLICK_JS = "<script type='text/javascript'>" +
		"window.onload = function(){" +
		"var $img = document.getElementsByTagName('img');" +
		"var index = 0;" +
		"for(var p = 0; p < $img.length; p++){" +
		"    if (typeof $img[p] === 'object') {" +
		"        $img[p].style.width = 'auto';" +
		"        $img[p].style.height ='auto';" +
		"        $img[p].index = p;" +
		"        $img[p].onclick = function(e){" +
		"            window.imageOnClick.openImage(e.srcElement.src,parseInt(this.index));" +
		"        };" +
		"    }" +
		"}" +
		"};" +
		"</script>";
}
