/*
 * Turns one loaded wall page into Post objects with Jsoup. parse() unwraps the page from a JSON
 * payload when there is one and reads each post element's header and content. It then fetches the
 * page of each gif document link, cleans every post's text, and only after that marks the status
 * OK. A missing header or content throws out of parse(), so the status stays NONE and isOk is
 * false. getPosts and isOk report the last parse() call, and gif pages are fetched one after
 * another on the calling thread.
 */
package com.raldenix.vk_parser.core.vk.parser;

import com.google.gson.JsonParser;
import com.raldenix.vk_parser.core.vk.model.Autor;
import com.raldenix.vk_parser.core.vk.model.Date;
import com.raldenix.vk_parser.core.vk.model.Group;
import com.raldenix.vk_parser.core.vk.model.Post;
import com.raldenix.vk_parser.core.vk.model.PostImage;
import com.raldenix.vk_parser.core.vk.requests.HtmlLoader;
import com.raldenix.vk_parser.engine.extensions.ArrayListE;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PageParser {

    /**
     * Stays NONE until a parse() call runs to its end.
     */
    private Status status = Status.NONE;
    private ArrayListE<Post> postsList = new ArrayListE<>();
    private String html;
    /**
     * Group 1 is the text inside url( ) of a background-image style; the greedy .* makes it the
     * last url( after the first background-image:.
     */
    private Pattern smallImagePattern = Pattern.compile("background-image:.*url\\(([^)]+)\\)");
    /**
     * Group 1 is an http(s) base ending in ".com/", and group 2 is the path between the &quot;
     * entities. The two are joined with ".jpg" appended.
     */
    private Pattern largeImagePattern = Pattern.compile("showPhoto\\([^)]*;(https?://\\S+\\.com/)&[^:]*:\\[&quot;(([^&]+/?)+)&quot");
    /**
     * Either number may be empty, as in "width: px;", which makes parseInt throw and marks the
     * size invalid.
     */
    private Pattern widthHeightPattern = Pattern.compile("width: ?([0-9]*)px; ?height: ?([0-9]*)px;");
    private Group group;

    public PageParser(String html, Group group) {
        this.html = html;
        this.group = group;
    }

    public void parse() {
        // A fresh list, so calling parse() twice does not append to the first result.
        postsList = new ArrayListE<>();
        String html = this.html;

        // The page is taken from payload[1][0] as a string. Any failure, such as non-JSON text, a
        // missing key or another element type, keeps the raw text.
        try {
            html = new JsonParser().parse(this.html)
                    .getAsJsonObject().get("payload")
                    .getAsJsonArray().get(1)
                    .getAsJsonArray().get(0)
                    .getAsString();
        } catch (Throwable t) {
            // not a JSON payload, the raw html is parsed instead
        }


        Document page = Jsoup.parse(html);
        Elements posts = page.getElementsByClass("_post_content");
        if (posts == null) {
            return;
        }

        for (Element post : posts) {
            // Only elements whose one class is _post_content are treated as posts; elements with
            // extra classes are skipped.
            if (post.classNames().size() != 1) {
                continue;
            }
            Post p = new Post();
            p.groupOwner = group;

            // A RuntimeException thrown here leaves parse() at once, skipping gifs, text
            // formatting and the OK status.
            parsePost(post, p);

            postsList.add(p);
        }

        // Gifs and text are handled only after every post is collected, so a failure inside the
        // loop costs no gif requests.
        loadAllGifs();
        formatText();

        status = Status.OK;
    }

    private void formatText() {
        for (Post post : postsList) {
            // PostFormatter turns null text into an empty string, so after this loop no post text
            // is null.
            PostFormatter formatter = new PostFormatter(post.text);
            formatter.cutShowMore();
            formatter.formatEmoji();
            formatter.cutPhoneNumbers();
            post.text = formatter.getResult();
        }
    }

    private void parsePost(Element post, Post p) {
        // Header and content are both required; a missing one throws and fails the whole page.
        Elements header_list = post.getElementsByClass("post_header");
        Element header = header_list.first();
        if (header == null) {
            throw new RuntimeException("header not found!");
        }
        parseHeader(header, p);


        Elements content_list = post.getElementsByClass("post_content");
        Element content = content_list.first();
        if (content == null) {
            throw new RuntimeException("contents not found!");
        }
        parseContent(content, p);
    }

    private void parseHeader(Element header, Post p) {
        Elements author_list = header.getElementsByClass("author");
        Element author = author_list.first();
        if (author != null) {
            String autor_name = author.text();
            String autor_href = author.attr("href");
            // Removing the first "-" turns "-123" into "123", so it can match Group.owner in
            // Post.postedByGroup.
            String autor_owner = author.attr("data-from-id").replaceFirst("-", "");
            p.autor = new Autor(autor_name, autor_href, autor_owner);
        }

        Elements date_list = header.getElementsByClass("post_date");
        Element date = date_list.first();
        {
            String textTime = "unknown";
            String absTime = "unknown";
            long unix = -1;

            // A missing rel_date or a non-numeric time is caught. Fields read before the failure
            // keep their values and the rest keep the defaults. A Date is set even when there is
            // no post_date.
            if (date != null) {
                try {
                    Elements rel = date.getElementsByClass("rel_date");
                    Element rel_date = rel.first();
                    textTime = rel_date.text();
                    absTime = rel_date.attr("abs_time");
                    unix = Long.parseLong(rel_date.attr("time"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            p.date = new Date(unix, absTime, textTime);
        }
    }

    private void parseContent(Element content, Post p) {
        Elements wallText_list = content.getElementsByClass("wall_text");
        Element wallText = wallText_list.first();

        Elements postText_list = wallText.getElementsByClass("wall_post_text");
        Element contentText = postText_list.first();
        if (contentText != null) {
            // Only the element's own class list changes; its inner HTML, read next, is not
            // affected by this call.
            contentText.removeClass("wall_post_more");
            p.text = contentText.html();
        }

        parseImages(wallText, p);

        // Each flag is true when its marker class appears anywhere inside wall_text.
        p.isAd = wallText.getElementsByClass("wall_marked_as_ads").size() > 0;
        p.hasVideo = wallText.getElementsByClass("page_post_video_play_inline").size() > 0;
        p.hasAudio = wallText.getElementsByClass("audio_row_content").first() != null;
        p.hasRepost = wallText.getElementsByClass("copy_quote").first() != null;

        Elements like_cont_list = content.getElementsByClass("like_cont");
        Element likeCont = like_cont_list.first();

        // Counts stay null when their element is missing, and they are kept as the shown text, not
        // as numbers.
        Element likeRegion = likeCont.getElementsByClass("like").first();
        if (likeRegion != null) {
            Element likeCountElement = likeRegion.getElementsByClass("like_button_count").first();
            if (likeCountElement != null) {
                p.likeCount = likeCountElement.text();
            }
        }

        Element shareRegion = likeCont.getElementsByClass("share").first();
        if (shareRegion != null) {
            Element shareCountElement = shareRegion.getElementsByClass("like_button_count").first();
            if (shareCountElement != null) {
                p.shareCount = shareCountElement.text();
            }
        }

        Element views = likeCont.getElementsByClass("like_views").first();
        if (views != null) {
            p.viewCount = views.text();
        }
    }

    private void parseImages(Element wallText, Post p) {
        // Album posts get no images list at all, so images stays null.
        Element hasAlbumThumb = wallText.getElementsByClass("page_album_thumb_wrap").first();
        if (hasAlbumThumb != null) {
            return;
        }

        Elements div = wallText.getElementsByClass("page_post_sized_thumbs");
        Element img_div = div.first();
        // Fallback container for media when there is no sized thumbnails block.
        if (img_div == null) {
            img_div = wallText.getElementsByClass("post_thumbed_media").first();
        }

        if (img_div == null) {
            return;
        }

        String img_div_html = img_div.html();
        // A block holding a video thumbnail yields no images at all, not just a skipped video.
        if (img_div_html.contains("page_post_thumb_video")) {
            return;
        }

        Elements a_list = img_div.getElementsByTag("a");

        // This is set before the loop, so a block whose anchors are all dropped leaves an empty
        // list rather than null.
        p.images = new ArrayList<>();

        for (Element a : a_list) {
            // Each anchor's outer HTML is scanned as plain text by the three patterns below.
            String sub = a.outerHtml();

            PostImage image = new PostImage();

            String gifDocLink = a.attr("href");
            // Only relative "/doc" links count as gif documents. They are made absolute against
            // the group page's host.
            if (gifDocLink.length() > 0 && gifDocLink.startsWith("/doc")) {
                image.gifDocLink = java.net.URI.create(group.url).resolve(gifDocLink).toString();
            }


            Matcher smallImageMatcher = smallImagePattern.matcher(sub);
            if (smallImageMatcher.find()) {
                image.smallImageLink = smallImageMatcher.group(1);
            }

            Matcher largeImageMatcher = largeImagePattern.matcher(sub);
            if (largeImageMatcher.find()) {
                image.largeImageLink = largeImageMatcher.group(1) + largeImageMatcher.group(2) + ".jpg";
            }

            Matcher widthHeightMatcher = widthHeightPattern.matcher(sub);
            if (widthHeightMatcher.find()) {
                // Example: "width: 130px; height: 90px;" gives a 130 by 90 image.
                try {
                    image.width = Integer.parseInt(widthHeightMatcher.group(1));
                    image.height = Integer.parseInt(widthHeightMatcher.group(2));
                    image.isSizeValid = true;
                } catch (NumberFormatException e) {
                    image.isSizeValid = false;
                }
            } else {
                image.isSizeValid = false;
            }

            if (sub.contains("page_post_thumb_last_column")) {
                image.isLastColumn = true;
            }

            if (sub.contains("page_post_thumb_last_row")) {
                image.isLastRow = true;
            }

            // Anchors with neither a small nor a large link are dropped, even when they have a gif
            // document link.
            if (image.smallImageLink != null || image.largeImageLink != null) {
                p.images.add(image);
            }
        }

    }

    /**
     * Makes one blocking fetch per gif document link, one after another, on the thread running
     * parse().
     */
    private void loadAllGifs() {
        for (Post post : postsList) {
            if (post.images == null) {
                continue;
            }

            for (PostImage image : post.images) {
                if (image.gifDocLink == null) {
                    continue;
                }

                String gifHtml = new HtmlLoader(image.gifDocLink).loadHtml();
                parseGifPage(gifHtml, image);
            }
        }
    }

    private void parseGifPage(String gifPage, PostImage image) {
        Document document = Jsoup.parse(gifPage);
        // The first img on the document's page gives the gif link.
        Element img = document.getElementsByTag("img").first();
        image.gifLink = img.attr("src");
    }

    /**
     * Returns the list itself, not a copy; each parse() call replaces it.
     */
    public List<Post> getPosts() {
        return postsList;
    }

    public boolean isOk() {
        return status == Status.OK;
    }

    public enum Status {
        NONE,
        OK,
        ERROR
    }

}
