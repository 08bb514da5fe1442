/*
 * Keeps a persistent history of search keywords as JSON in the app's files directory, and hands
 * back recent free-text searches newest first. KeyWordMngr is the entry point; it delegates to
 * Search, which owns the file and an in-memory Keywords list of SearchTerm entries. Search loads
 * the list once, when it is built, and rewrites the whole file after every add or remove. Before
 * that first load it migrates any keyword file left in the public Downloads folder. Entries are
 * matched only by their cleaned-up word.
 */
package com.belmetec.mobile.framework.keyword_mngr;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.webservices.models.ManModelSearch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeyWordMngr
{

    /**
     * One remembered search: its cleaned text, where it came from, when it was last used, and, for
     * manufacturer/model searches, the model details.
     */
    public static class SearchTerm
    {
        public enum Source
        {
            UNKNOWN,
            MAN_MODEL,
            SCANNER
        }

        private Source source = Source.UNKNOWN;
        private String word = "";
        private long   lastSearched = 0;
        private KeywordModel model = new KeywordModel();

        public SearchTerm()
        {

        }

        public SearchTerm(String word)
        {
            // Double quotes are stripped and the text trimmed, so the input "\"drill\" " is stored
            // as drill. The stored text is also the identity used by equals and hashCode.
            this.word = word.replace("\"", "").trim();
            this.source = Source.UNKNOWN;
            this.lastSearched = System.currentTimeMillis();
        }

        public SearchTerm(String word, Source keywordSource)
        {
            this(word);
            this.source = keywordSource;
        }

        /**
         * The word becomes the manufacturer name, a space, then the model name. The model's ids
         * and thumbnail are kept so getManModelSearch can rebuild the search later.
         */
        public SearchTerm(final Model m)
        {
            this(m.getManufacturer().getName() + " " + m.getName());
            model = new KeywordModel(m.getName(), m.getId(), m.getManufacturer().getName(), m.getManufacturer().getId(), m.getThumbnailImageURL());
            source = Source.MAN_MODEL;
        }

        public void updateLastSearched()
        {
            lastSearched = System.currentTimeMillis();
        }

        /**
         * Identity is the word alone: two terms with the same text but different sources or
         * timestamps are equal. This is what makes Keywords treat them as one entry.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o != null && o instanceof SearchTerm)
            {
                return this.word.equals(((SearchTerm) o).word);
            }

            return false;
        }

        @Override
        public int hashCode()
        {
            return word.hashCode();
        }

        public boolean isManModel()
        {
            return source == Source.MAN_MODEL;
        }

        /**
         * Copies the stored model fields into a new ManModelSearch. For terms not built from a
         * Model, this is the default KeywordModel.
         */
        public ManModelSearch getManModelSearch()
        {
            ManModelSearch manModelSearch = new ManModelSearch();
            manModelSearch.manufacturerName = model.getManufacturerName();
            manModelSearch.manufacturerId = model.getManufacturerId();
            manModelSearch.modelId = model.getValue();
            manModelSearch.modelName= model.getName();
            return manModelSearch;
        }

        public long getLastSearched()
        {
            return lastSearched;
        }

        public KeywordModel getModel()
        {
            return model;
        }
        
        public Source getSource()
        {
            return source;
        }

        @Override
        public String toString()
        {
            return word;
        }
    }

    /**
     * The type Gson serializes. Its single list field gives the shape of the JSON file.
     */
    private static class Keywords
    {
        private List<SearchTerm> keywords = new ArrayList<>();

        /**
         * If an equal term is already stored, only that stored instance's timestamp is refreshed
         * and it is returned. The passed term's source and model are then dropped. Otherwise the
         * passed term is appended.
         */
        public SearchTerm add(final SearchTerm searchTerm)
        {
            SearchTerm keyword = getSearchTerm(searchTerm);

            if (keyword == null)
            {
                this.keywords.add(searchTerm);
                return searchTerm;
            }

            keyword.updateLastSearched();
            return keyword;
        }

        public SearchTerm getSearchTerm(SearchTerm searchTerm)
        {
            for (SearchTerm keyword : keywords)
            {
                if (keyword.equals(searchTerm))
                    return keyword;
            }

            return null;
        }

        /**
         * Removes the first stored entry whose word equals the given term's word, through
         * SearchTerm.equals.
         */
        public void remove(SearchTerm searchTerm)
        {
            keywords.remove(searchTerm);
        }
    }

    private static KeyWordMngr singleton;

    @NonNull
    private static final String DEFAULT_KEYWORD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/BelmeTec";
    @NonNull
    private static final String KEYWORD_FILE_NAME = "keywords.json";

    /**
     * Orders terms by last-searched time, newest first. Example: o1 at 100 and o2 at 200 gives x =
     * 100, so the result is 1 and o1 sorts after o2.
     */
    private static Comparator sortLastViewed = new Comparator<SearchTerm>()
    {
        @Override
        public int compare(SearchTerm o1, SearchTerm o2)
        {
            // Only the sign of the long difference is returned. Casting it to int could overflow
            // and flip the order.
            long x = o2.getLastSearched() - o1.getLastSearched();
            if (x == 0)
            {
                return 0;
            }
            if (x > 0)
            {
                return 1;
            }
            return -1;
        }
    };

    private Search searchKeywords;

    private KeyWordMngr()
    {
        searchKeywords = new Search(new File(DEFAULT_KEYWORD_DIR, KEYWORD_FILE_NAME));
    }

    private KeyWordMngr(File folder)
    {
        searchKeywords = new Search(new File(folder, KEYWORD_FILE_NAME));
    }

    /**
     * The shared instance is built on the first call, from that context's private files directory.
     * Later calls ignore the context.
     */
    public synchronized static KeyWordMngr getInstance(@NonNull Context context)
    {
        if (singleton == null)
        {
            singleton = new KeyWordMngr(context.getFilesDir());
        }

        return singleton;
    }

    public SearchTerm update(@NonNull final String keyword)
    {
        SearchTerm searchTerm = new SearchTerm(keyword);
        return searchKeywords.update(searchTerm);
    }

    public SearchTerm update(@NonNull final SearchTerm searchTerm)
    {
        return searchKeywords.update(searchTerm);
    }

    public void remove(@NonNull SearchTerm searchTerm)
    {
        searchKeywords.remove(searchTerm);
    }

    @NonNull
    public List<SearchTerm> getAllKeywords()
    {
        List<SearchTerm> terms = new ArrayList<>();

        // Reads Search's list directly, then filters and sorts a copy, so the stored order is left
        // alone.
        for (SearchTerm keyword : searchKeywords.keywords.keywords)
        {
            // Manufacturer/model searches are left out; only unknown and scanner terms are
            // returned.
            if (keyword.getSource() != SearchTerm.Source.MAN_MODEL)
                terms.add(keyword);
        }

        Collections.sort(terms, sortLastViewed);

        return terms;
    }

    private static class Search
    {
        private final File file;
        private Keywords keywords;

        private Search(File file)
        {
            this.file = file;

            // Migration runs before create() so that any keywords it moved into the file are
            // loaded.
            moveOld();

            keywords = create();
        }

        public SearchTerm update(SearchTerm searchTerm)
        {
            // The whole list is written back on every call, so the file always mirrors memory
            // unless the write fails.
            SearchTerm keyword = keywords.add(searchTerm);
            writeKeywords(file, keywords);
            return keyword;
        }

        public void remove(SearchTerm searchTerm)
        {
            keywords.remove(searchTerm);
            writeKeywords(file, keywords);
        }

        private Keywords create()
        {
            FileInputStream fis = null;
            Gson gson = new Gson();

            try
            {
                // A missing file means nothing has been saved yet, and gives an empty list.
                fis = new FileInputStream(file);
            } catch (FileNotFoundException fnf) //looks like no keywords have been stored yet.
            {
                return new Keywords();
            }

            Reader inputReader = new InputStreamReader(fis);

            try
            {
                Keywords keywords = gson.fromJson(inputReader, Keywords.class);

                // Gson returns null for an empty file, and unparsable content lands in the catch.
                // Both start with an empty list.
                if (keywords == null)
                {
                    keywords = new Keywords();
                }

                return keywords;
            } catch (Exception ex)
            {
                return new Keywords();
            }
        }

        private void moveOld()
        {
            // Keywords used to be stored in the public downloads folder; move them into this file.
            Keywords oldKeywords;

            try
            {
                File oldFile = new File(DEFAULT_KEYWORD_DIR, KEYWORD_FILE_NAME);

                if (!oldFile.exists())
                    return;

                FileInputStream fis = new FileInputStream(oldFile);
                Gson gson = new Gson();
                Reader inputReader = new InputStreamReader(fis);

                oldKeywords = null;

                try
                {
                    oldKeywords = gson.fromJson(inputReader, Keywords.class);
                } catch (Exception ex)
                {
                }

                // The old file is deleted even when parsing it failed, so the migration is tried
                // only once.
                oldFile.delete();
            } catch (Exception ignore)
            {
                return;
            }

            // Copied only when something was read. This replaces whatever the new file held.
            if (oldKeywords != null && !oldKeywords.keywords.isEmpty())
            {
                writeKeywords(file, oldKeywords);
            }
        }

        private static void writeKeywords(File file, Keywords keywords)
        {
            // The target directory is created on demand. An IOException while writing is ignored,
            // so the in-memory list keeps the change either way.
            if (!file.getParentFile().exists())
            {
                file.getParentFile().mkdirs();
            }

            Gson gson = new Gson();

            try
            {
                FileWriter writer = new FileWriter(file);
                writer.write(gson.toJson(keywords));
                writer.close();
            } catch (IOException ignore)
            {

            }
        }
    }
}
