/*
 * Turns a local LRC lyric file into a list of LrcRow objects sorted by LrcRow's own ordering.
 * getLrcRowsFromLocal chains the steps in an RxJava Observable, so the file is read only when it
 * is subscribed to. convertCodeAndGetText reads the file in its detected charset, getLrcRows
 * splits the text into lines, createRows turns each line into one row per time tag, and
 * timeConvert turns each tag into milliseconds. Lines that fail to parse are logged and dropped;
 * empty text gives a null list.
 */
package com.ralvotor.rivendell.manager;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.LrcRow;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.encoding.EncodingDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 类描述：解析不同格式的歌词
 * <p>
 **/
public class LrcBuilder {

    private static final String TAG = "LrcBuilder";


    /**
     * Emits a single value: the parsed rows, or null when the file text comes back empty, for
     * example when the file cannot be read.
     */
    public static Observable<List<LrcRow>> getLrcRowsFromLocal(String lrcPath) {
        return Observable.just(lrcPath)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String lrcPath) {
                        return Observable.just(convertCodeAndGetText(lrcPath));
                    }
                })
                .map(new Func1<String, List<LrcRow>>() {
                    @Override
                    public List<LrcRow> call(String lrcText) {
                        return getLrcRows(lrcText);
                    }
                });
    }

    /**
     * 读取歌词文件内容，跳过空行
     *
     * @param filePath 歌词文件路径
     * @return 文件内容，出错时返回空字符串
     */
    private static String getFromLrcFile(String filePath) {

        // Reads with the platform default charset and drops whitespace-only lines, unlike
        // convertCodeAndGetText.
        BufferedReader reader = null;

        try {

            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(filePath));
            reader = new BufferedReader(inputStreamReader);
            String readLine = null;
            String total = "";

            while ((readLine = reader.readLine()) != null) {

                if (readLine.trim().equals("")) {
                    continue;
                }
                // Each kept line ends in CRLF, so BufferedReader.readLine can split the text again
                // later.
                total += readLine + "\r\n";
            }

            return total;

        } catch (Exception ex) {
            LogUtil.e("---getFromLrcFile-->"+ex.toString());
            ex.printStackTrace();
        }

        return "";
    }



    /**
     * Returns null for null or empty text, and also when any exception escapes the loop or the
     * sort.
     */
    private static List<LrcRow> getLrcRows(String rawLrc) {
        if (rawLrc == null || rawLrc.length() == 0) {
            LogUtil.e(TAG, "getLrcRows rawLrc null or empty");
            return null;
        }

        StringReader reader = new StringReader(rawLrc);
        BufferedReader br = new BufferedReader(reader);

        String line = null;
        List<LrcRow> rows = new ArrayList<>();
        try {
            // The loop stops once readLine returns null; the inner check skips that final null and
            // blank lines.
            do {
                line = br.readLine();
                //可能会有多句，有的是一句

                if (line != null && line.length() > 0) {

                    // A null result from createRows (a bad line) is skipped, so one broken line
                    // does not lose the rest.
                    java.util.List<LrcRow> lrcRows = createRows(line);

                    if (lrcRows != null && lrcRows.size() > 0) {
                        for (LrcRow row : lrcRows) {

                            rows.add(row);
                        }
                    }
                }

            } while (line != null);
            if (rows.size() > 0) {

                //排序
                Collections.sort(rows);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "parse exceptioned:" + e.getMessage());
            return null;
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            reader.close();
        }
        return rows;
    }

    /**
     * 创建歌词每行
     *
     * @param rowContent
     * @return
     */
    private static java.util.List<LrcRow> createRows(String rowContent) {
        try {
            // Every bracket group before the last ']' counts as a time tag. For example,
            // "[00:12.30][01:05.00]Hello" has content "Hello", and the tags become
            // "-00:12.30--01:05.00-". Splitting on '-' gives "", "00:12.30", "", "01:05.00", so
            // two rows share the same text.
            if (rowContent.indexOf("[") != -1 && rowContent.indexOf("]") != -1) {
                int lastIndexOfRightBracket = rowContent.lastIndexOf("]");

                String content = rowContent.substring(lastIndexOfRightBracket + 1, rowContent.length());

                String times = rowContent.substring(0, lastIndexOfRightBracket + 1).replace("[", "-")
                        .replace(
                                "]", "-");
                String[] times_array = times.split("-");

                List<LrcRow> lrcRows = new ArrayList<>();
                for (String temp : times_array) {
                    if (temp.trim().length() == 0) {
                        continue;
                    }
                    // A line that has tags but no text after them gives an empty list.
                    if (TextUtils.isEmpty(content)) continue;
                    // A non-numeric tag such as "ti:Title" makes timeConvert throw; the catch
                    // below logs it and returns null for the whole line.
                    LrcRow lrcRow = new LrcRow(temp, timeConvert(temp), content);
                    lrcRows.add(lrcRow);
                }

                return lrcRows;
            } else {


                // A line without both brackets becomes one untimed row at 0 ms holding the whole
                // line.
                List<LrcRow> lrcRows = new ArrayList<>();
                LrcRow lrcRow = new LrcRow("", 0L, rowContent);
                lrcRows.add(lrcRow);

                return lrcRows;

            }
        } catch (Exception e) {
            LogUtil.e(TAG, "createRows exception:" + e.toString() + "-rowContent-" + rowContent);
        }


        return null;
    }

    /**
     * 计算每行时间
     *
     * @param timeString
     * @return
     */
    private static long timeConvert(String timeString) {

        // Accepts "mm:ss" or "mm:ss.xx"; "01:02.50" gives 60000 + 2000 + 500 = 62500.
        timeString = timeString.replace('.', ':');

        String[] times = timeString.split(":");

        // Only "mm:ss" was given, so there is no fractional part to add.
        if (times.length == 2)
            return Integer.valueOf(times[0]) * 60 * 1000 + Integer.valueOf(times[1])
                    * 1000;

        // The third part is read as a decimal fraction of a second, so "5" and "50" both give 500
        // ms and "05" gives 50 ms; any parts after the third are ignored.
        return Integer.valueOf(times[0]) * 60 * 1000 + Integer.valueOf(times[1]) * 1000
                + Math.round(Float.parseFloat("0." + times[2]) * 1000);
    }


    /**
     * 转换编码并返回String
     *
     * @param urlString lrc文件路径
     * @return 返回文本
     */
    public static String convertCodeAndGetText(String urlString) {
        String readLine;
        String content = "";

        File file = new File(urlString);
        // The detected charset name goes straight to InputStreamReader; an unsupported name throws
        // an IOException subclass, which the catch below handles.
        String encoding = EncodingDetect.getJavaEncode(urlString);
        LogUtil.e("---encoding-->"+encoding);

        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), encoding))) {
            while ((readLine = bufferedReader.readLine()) != null) {
                // Only zero-length lines are dropped here; whitespace-only lines are kept.
                if (!TextUtils.isEmpty(readLine))
                content += (readLine + "\r\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an I/O error this holds whatever was read before it, possibly "".
        return content;
    }


}
