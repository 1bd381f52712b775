/*
 * Builds an HTML page that lays out stored SuGuo entities as a three-column table, and wraps the
 * DAO calls that load, save and clear those entities. buildHtml copies the single-cell template
 * once per entity and replaces its image, click call and name text with the entity's escaped
 * values. It then picks each cell's border class from its position and wraps every three cells in
 * a row. The page's tiao script passes cell clicks to a window object named suguo, which the
 * hosting page is expected to supply.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.text.TextUtils;

import com.eldero.pertool.model.dao.SuGuoDao;
import com.eldero.pertool.model.entity.SuGuoEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class SuguoHtmlBuilder {
	/**
	 * Defines the dashed border classes that buildHtml assigns per cell, and the tiao function
	 * that each cell's onclick calls.
	 */
	String headHtml="<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'><html xmlns='http://www.w3.org/1999/xhtml'>"
			+ "<head>"
			+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />"
			+ "<title>无标题文档</title>"
			+ "<style type='text/css'>"
			+ ".biankuang1 {"
			+ "\tborder-right-width: 1px;"
			+ "\tborder-bottom-width: 1px;"
			+ "\tborder-right-color: #bbd6e8;"
			+ "\tborder-bottom-color: #bbd6e8;"
			+ "\tborder-right-style: dashed;"
			+ "\tborder-bottom-style: dashed;"
			+ "}"
			+ ".biankuang3 {"
			+ "\tborder-bottom-width: 1px;"
			+ "\tborder-left-width: 1px;"
			+ "\tborder-bottom-style: dashed;"
			+ "\tborder-left-style: dashed;"
			+ "\tborder-bottom-color: #bbd6e8;"
			+ "\tborder-left-color: #bbd6e8;"
			+ "}"
			+ ".biankuang2 {"
			+ "\tborder-bottom-width: 1px;"
			+ "\tborder-bottom-style: dashed;"
			+ "\tborder-bottom-color: #bbd6e8;"
			+ "}"
			+ ".biankuangbut {border-left-width: 1px;border-left-style: dashed;border-left-color: #bbd6e8;}"
			+ "</style>"
			+ "<script type='text/javascript'>"
			+ "function tiao(resType,resId,name){"
			+ "\twindow.suguo.tiao(resType,resId,name);"
			+ "}"
			+ "</script>"
			+ "</head>"
			+ "<body>"
			+ "<table width='100%' border='0' cellspacing='0' cellpadding='0'>";
	/**
	 * The image src, the tiao(4,123,5) call and the bold name are the exact texts buildHtml
	 * searches for. Editing them here without updating buildHtml stops the substitution.
	 */
	String itemHtml="<td align='center' class='biankuang1' onclick=\"tiao(4,123,5)\"><table width='80' border='0' cellspacing='0' cellpadding='0'>"
			+ "      <tr>"
			+ "        <td height='16'></td>"
			+ "      </tr>"
			+ "    </table>"
			+ "      <table width='50' border='0' cellspacing='0' cellpadding='0'>"
			+ "      <tr>"
			+ "        <td height='40' align='center'><img width='40' height='40' border='0' src='http://r.appservice.example/pic/R20130516160531.jpg' /></td>"
			+ "      </tr>"
			+ "    </table>"
			+ "      <table width='80' border='0' cellspacing='0' cellpadding='0'>"
			+ "        <tr>"
			+ "          <td height='15'></td>"
			+ "        </tr>"
			+ "      </table>"
			+ "      <table width='80' border='0' cellspacing='0' cellpadding='0'>"
			+ "        <tr>"
			+ "          <td height='18' align='center'><strong>高清海报</strong></td>"
			+ "        </tr>"
			+ "      </table>"
			+ "      <table width='80' border='0' cellspacing='0' cellpadding='0'>"
			+ "        <tr>"
			+ "          <td height='20'>  </td>"
			+ "        </tr>"
			+ "    </table>"
			+ "</td>";
			
	/**
	 * Closes the table opened at the end of headHtml.
	 */
	String footHtml="</table>"
			+ "</body>"
			+ "</html>";
	private Context context;
	public SuguoHtmlBuilder(Context context){
		this.context =context;
	}
	
	public ArrayList<SuGuoEntity> loadEntities(){
		SuGuoDao suGuoDao =new SuGuoDao(context);
		return suGuoDao.getAllSuGuo();
	}
	
	public void saveEntities(ArrayList<SuGuoEntity> entities){
		SuGuoDao suGuoDao =new SuGuoDao(context);
		suGuoDao.saveSuGuo(entities);
	}
	
	public String buildHtml(ArrayList<SuGuoEntity> entities){
		StringBuilder sb =new StringBuilder(headHtml);
		// With an empty list, only the head and foot are joined.
		int count =entities.size();
		String itemExtra =null;
		for(int i =0; i < count; i++){
			if(i %3 ==0){
				sb.append("<tr>");
			}
			SuGuoEntity entity =entities.get(i);
			itemExtra =itemHtml;
			// The pattern's dots are regex wildcards but still match this literal URL, and html()
			// makes the replacement literal.
			itemExtra =itemExtra.replaceFirst("http://r.appservice.example/pic/R20130516160531.jpg"
					, html(entity.getResourcePic()));
			itemExtra =itemExtra.replaceFirst("tiao\\(4,123,5\\)", "tiao(" 
					+entity.getResourceType() +",'"+ script(entity.getResourceId()) +"','"+ script(entity.getResourceName()) +"')");
			itemExtra =itemExtra.replaceFirst("<strong>高清海报</strong>", "<strong>"+ html(entity.getResourceName()) +"</strong>");
			// i is always below count, so the test reduces to i > count-3. With count 5, cells 0
			// and 1 get biankuang1 and biankuang2, cell 2 (equal to count-3) gets an empty class,
			// and cells 3 and 4 get biankuangbut.
			if(i<count && i>count-3){
				itemExtra =itemExtra.replaceFirst("biankuang1", "biankuangbut");
			}else if(i==count-3){
				itemExtra =itemExtra.replaceFirst("biankuang1", "");
			}else{
				itemExtra =itemExtra.replaceFirst("biankuang1", "biankuang"+ (i%3+1));
			}
			sb.append(itemExtra);
			// A row closes after every third cell or after the last entity, so a short final row
			// is still closed.
			if( i %3 ==2 || i ==entities.size()-1){
				sb.append("</tr>");
			}
		}
		sb.append(footHtml);
		return sb.toString();
	}
	
	/**
	 * Server text as HTML text or attribute value, also taken literally by replaceFirst.
	 */
	private static String html(String text){
		// String.valueOf turns null into the text "null". quoteReplacement is applied last so that
		// the escapes it adds for $ and \ reach replaceFirst unchanged.
		return Matcher.quoteReplacement(TextUtils.htmlEncode(String.valueOf(text)));
	}
	
	/**
	 * Server text inside a quoted script string of an onclick attribute.
	 */
	private static String script(String text){
		// Backslashes are doubled before quotes are escaped, or the backslash added for a quote
		// would be doubled too. For it's the result is it\'s, then HTML-encoded to it\&#39;s,
		// which the browser decodes back before the script runs.
		return html(String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'"));
	}
	
	public void clearEntities(){
		SuGuoDao suGuoDao =new SuGuoDao(context);
		suGuoDao.clearSuGuo();
	}
}
