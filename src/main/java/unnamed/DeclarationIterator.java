/*
 * Walks text of the form name: value; name: value and yields one non-empty name/value pair per
 * step. hasNext does the parsing: it scans from position, fills the shared pair and moves position
 * past the declaration it found, while next only hands that pair back. Call hasNext exactly once
 * before each next, since a second hasNext parses the following declaration and overwrites the
 * pair.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

public final class DeclarationIterator implements Iterator
{

    public final DeclarationBlock source;
    /**
     * One StringPair is reused for every result, so a caller must copy first and second before the
     * next hasNext.
     */
    public final StringPair pair;
    public final StringBuilder buffer;
    public final int length;
    public int position;

    public DeclarationIterator(DeclarationBlock source)
    {
        this.source = source;
        pair = new StringPair(1);
        buffer = new StringBuilder();
        length = source.text.length();
    }

    @Override
    public final boolean hasNext()
    {
        pair.first = "";
        pair.second = "";
        buffer.setLength(0);
        int startPos = position;
        String currentName = null;
        String currentValue = null;
        boolean isNegativeCase = false;
        while (startPos < length)
        {
            int nextPos;
            char ch = source.text.charAt(startPos);
            if(currentName == null) {
                if(':' == ch) {
                    if(buffer.length() > 0) {
                        currentName = buffer.toString().trim();
                    }
                    buffer.setLength(0);
                } else if(';' == ch) {
                    buffer.setLength(0);
                } else if(Character.isWhitespace(ch)) {
                    // Whitespace inside a name marks a word break, and the next non-space
                    // character restarts the buffer, so 'a b: c' yields the name 'b'.
                    if(buffer.length() > 0) {
                        isNegativeCase = true;
                    }
                } else {
                    if(isNegativeCase) {
                        buffer.setLength(0);
                        buffer.append(ch);
                        isNegativeCase = false;
                    } else {
                        buffer.append(ch);
                    }
                }
            } else if(currentValue == null){
                // Leading whitespace of a value is dropped because it is appended only once the
                // buffer holds text; a ':' in this phase becomes part of the value.
                if(Character.isWhitespace(ch)) {
                    if(buffer.length() > 0) {
                        buffer.append(ch);
                    }
                } else if(';' == ch) {
                    currentValue = buffer.toString().trim();
                    buffer.setLength(0);
                    // An empty name or value does not yield a pair. Parsing then continues
                    // with the next declaration.
                    if(!TextUtils.isEmpty(currentName) && !TextUtils.isEmpty(currentValue)) {
                        //Set values for next call to next(...)
                        nextPos = startPos + 1;
                        this.position = nextPos;
                        pair.first = currentName;
                        pair.second = currentValue;
                        break;
                    } else {
                        currentName = null;
                        currentValue = null;
                    }
                } else {
                    buffer.append(ch);
                }
            }
            nextPos = startPos + 1;
            startPos = nextPos;
        }
        //Now set values for next call to next(...)
        if(currentName != null && buffer.length() > 0) {
            currentValue = buffer.toString().trim();
            pair.first = currentName;
            pair.second = currentValue;
            this.position = length;
        }

        final String nextName = pair.first;
        final String nextValue = pair.second;
        return !TextUtils.isEmpty(nextName) && !TextUtils.isEmpty(nextValue);
    }

    @Override
    public final Object next()
    {
        final String nextName = pair.first;
        final String nextValue = pair.second;
        if (!TextUtils.isEmpty(nextName) && !TextUtils.isEmpty(nextValue))
        {
            return pair;
        } else
        {
            Preconditions2.failNoSuchElement();
            return null;
        }
    }

}
