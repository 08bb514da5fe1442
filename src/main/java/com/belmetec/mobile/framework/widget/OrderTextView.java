/*
 * Displays text assembled from an ordered list of headers, plain lines and links, rendered as
 * HTML. A Builder obtained from getBuilder collects items, createText joins them with line breaks
 * into markup, and setText(Builder) parses that markup with Html.fromHtml. Each constructor
 * installs LinkMovementMethod so the resulting anchors respond to taps.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderTextView extends AppCompatTextView {

    public OrderTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public OrderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public OrderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public void setText(Builder builder) {
        super.setText(Html.fromHtml(builder.createText()));
    }

    public static class Builder {
        /**
         * Items in insertion order; each becomes one displayed line.
         */
        private List<Item<String, TextType, String>> lines;

        /**
         * Private, so instances come only from getBuilder.
         */
        private Builder() {
            lines = new ArrayList<Item<String, TextType, String>>();
        }

        public Builder addHeader(String text) {
            lines.add(new Item<String, TextType, String>(text, TextType.HEADER, null));

            return this;
        }

        public Builder addText(String text) {
            lines.add(new Item<String, TextType, String>(text, TextType.TEXT, null));

            return this;
        }

        public Builder addLink(String text, String link) {
            lines.add(new Item<String, TextType, String>(text, TextType.LINK, link));

            return this;
        }

        /**
         * Adds an empty text item, which produces an extra break:
         * addText("A").addLine().addText("B") gives A<br><br>B, a blank line between them.
         */
        public Builder addLine() {
            lines.add(new Item<String, TextType, String>("", TextType.TEXT, null));

            return this;
        }

        private String createText() {
            StringBuilder sb = new StringBuilder();

            for (Item<String, TextType, String> line : lines) {
                // Each adder passes a TextType constant, so t is never null and each item hits one
                // case.
                switch (line.t) {
                    case HEADER:
                        sb.append("<b>");
                        sb.append(line.v);
                        sb.append("</b>");
                        break;
                    case TEXT:
                        sb.append(line.v);
                        break;
                    case LINK:
                        // For addLink("Track", L) this emits <a href="L">Track</a>.
                        sb.append("<a href=\"");
                        sb.append(line.a);
                        sb.append("\">");
                        sb.append(line.v);
                        sb.append("</a>");
                        break;
                }
                sb.append("<br>");
            }

            // drop the trailing "<br>"
            int sbLength = sb.length();
            // Each item ends with the four-character <br>, so any non-empty result loses exactly
            // that one; with no items nothing was appended and nothing is cut.
            if (sbLength >= 4) {
                sb.setLength(sbLength - 4);
            }

            return sb.toString();
        }

        private enum TextType {
            HEADER, TEXT, LINK
        }

        /**
         * Holds one item: v is the text, t the kind and a the link target, null for headers and
         * plain text.
         */
        private static class Item<V, T, A> {
            public final V v;
            public final T t;
            public final A a;

            public Item(V val, T type, A attribute) {
                v = val;
                t = type;
                a = attribute;
            }
        }
    }
}
