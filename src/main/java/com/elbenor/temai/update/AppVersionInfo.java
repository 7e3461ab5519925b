/*
 * Holds the version code, name, download URL and update log of an app release, and parses them
 * from an XML stream. parse walks pull-parser events, creates the object at an info start tag,
 * then fills fields from child tags named versionCode, versionName, downloadUrl or updateLog,
 * matched without regard to case. Tags before any info element are ignored, and an XML parse error
 * yields null.
 */
package com.elbenor.temai.update;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppVersionInfo implements Serializable {
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String updateLog;
	
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	
	/**
	 * Returns null when no info tag appears or the XML is malformed. A non-numeric versionCode
	 * throws NumberFormatException, which is not caught here. The stream is closed in every case,
	 * and an IOException from reading passes to the caller.
	 */
	public static AppVersionInfo parse(InputStream is) throws IOException {
		AppVersionInfo versionInfo = null;
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName() is null for non-tag events, so it is only dereferenced inside the
				// START_TAG branch.
				String name = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("info")) {
						// A second info tag replaces the object, so only fields read after the
						// last info tag survive.
						versionInfo = new AppVersionInfo();
					} else if (versionInfo != null) {
						if (name.equalsIgnoreCase("versionCode")) {
							// nextText() consumes the element's text and its end tag, so the
							// following next() moves past this element.
							versionInfo.setVersionCode(Integer.parseInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("versionName")) {
							versionInfo.setVersionName(parser.nextText());
						} else if (name.equalsIgnoreCase("downloadUrl")) {
							versionInfo.setDownloadUrl(parser.nextText());
						} else if (name.equalsIgnoreCase("updateLog")) {
							versionInfo.setUpdateLog(parser.nextText());
						}
					}
					break;
				default:
					break;
				}

				eventType = parser.next();
			}
		}  catch (XmlPullParserException e) {
			e.printStackTrace();
			versionInfo = null;
		} finally {
			is.close();
		}

		return versionInfo;
	}
}
