/*
 * Walks a compiled XML resource with a pull parser and hands the attributes of each "item" start
 * tag to the subclass's parseItem, so subclasses build their own menu model. parse opens the
 * resource, runs parseMenu over it and closes the parser in finally. Any exception, including the
 * RuntimeException for a wrong root or an early end of document, is printed and swallowed, so
 * callers get no failure signal. parseMenu goes into nested "head" tags recursively and skips
 * unknown tags together with their children. The AttributeSet given to parseItem wraps the same
 * parser, so its values describe the current tag only while parseItem runs.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析Xml菜单
 */
public abstract class XmlMenuParser {
    /**
     * Root and nesting tag: the first start tag must have this name, and each level's loop ends on
     * the matching end tag.
     */
    private final String XML_HEAD = "head";
    /**
     * A start tag with this name triggers parseItem; tags inside an item are not skipped and go
     * through the same switch.
     */
    private final String XML_ITEM="item";
    private Context mContext;

    public XmlMenuParser(Context context) {
        mContext = context;
    }

    /**
     * Skips events up to the first start tag, which must be "head"; any other root tag throws. A
     * nested "head" re-enters here and returns positioned just past its own end tag.
     */
    private void parseMenu(XmlPullParser parser, AttributeSet attr) throws Exception {
        int eventType = parser.getEventType();

        do {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals(XML_HEAD)) {
                    eventType = parser.next();
                    break;
                }
                throw new RuntimeException("Expecting menu, got " + name);
            }
            eventType = parser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);

        boolean reachedEndOfMenu = false;
        // Together these skip an unknown tag's subtree: events are ignored until an end tag with
        // the same name arrives, so a nested tag of that same name ends the skip early at its own
        // end tag.
        String ignoreTag=null;
        boolean ignoreChild=false;

        while (!reachedEndOfMenu) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // While skipping, every start tag is dropped, including item and head.
                    if(ignoreChild){
                        break;
                    }

                    String name = parser.getName();
                    if(name.equals(XML_ITEM)){
                        parseItem(attr);
                    }else if(name.equals(XML_HEAD)){
                        // The recursive call returns positioned just past the nested end tag, so
                        // this loop carries on from that event without advancing again.
                        parseMenu(parser,attr);
                        eventType = parser.getEventType();
                        continue;
                    }else{
                        ignoreTag=name;
                        ignoreChild=true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // The skip check comes first so that closing a skipped subtree never ends the
                    // menu, but a head end tag met while skipping still ends this level.
                    if(ignoreChild&&name.equals(ignoreTag)){
                        ignoreChild=false;
                        ignoreTag=null;
                    }else if(name.equals(XML_HEAD)){
                        reachedEndOfMenu=true;
                    }
                    break;

                // This also fires when the document has no start tag at all, because the first
                // loop then exits with END_DOCUMENT.
                case XmlPullParser.END_DOCUMENT:
                    throw new RuntimeException("Unexpected end of document");
            }
            eventType = parser.next();
        }
    }

    /**
     * resId must name an XML resource whose root is head; parseItem runs synchronously on this
     * thread, once per item tag in document order.
     */
    public void parse(int resId){
        XmlResourceParser xmlResourceParser=null;
        try {
            xmlResourceParser = mContext.getResources().getXml(resId);
            parseMenu(xmlResourceParser,Xml.asAttributeSet(xmlResourceParser));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The parser is null when getXml itself threw, so only a parser that was opened gets
            // closed.
            if(xmlResourceParser!=null){
                xmlResourceParser.close();
            }
        }
    }


    /**
     * Called once per item start tag; read attributes inside the call, because the set follows the
     * parser as it advances.
     */
    public abstract void parseItem(AttributeSet attr);


}
