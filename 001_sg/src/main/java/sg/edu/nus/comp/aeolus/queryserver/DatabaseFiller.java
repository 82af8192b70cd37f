/*
 * Fills gaps in per-user daily time series stored in a CSV file. fill() reads the header to locate
 * the user, selection, date and value columns, then streams the rows in one pass. Each row is
 * copied to the output; for rows whose selection column matches, one synthetic row is first
 * inserted per missing day since that user's previous matching row. Rows must be sorted by user id
 * as compareUserIds orders them, and the gap state (last date, value and row) lives in loop locals
 * that only the newUser flag resets. main maps command-line arguments onto the setters and calls
 * fill once.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DatabaseFiller {
    /**
     * Chooses what a synthetic row copies: the previous matching row (last observed) or the
     * current one (next observed).
     */
    public enum FillType {
        FillWithLastObserved,
        FillWithNextObserved
    }

    public enum AgeUnit {
        AgeUnitDay;

        /**
         * Returns milliseconds per unit; 86400 * 1000 = 86,400,000 fits in an int, so nothing
         * overflows before widening to long.
         */
        public static long toTimestamp(AgeUnit ageUnit) {
            if (ageUnit == AgeUnitDay) {
                return 86400 * 1000;
            }
            return 0;
        }
    }
    
    private FillType fillType;
    private AgeUnit ageUnit;
    /**
     * Two consecutive matching dates must differ by exactly this many milliseconds, or fill()
     * treats the pair as a gap.
     */
    private long ageUnitToTimestamp;
    /**
     * Used both as a regex by String.split and as literal text by String.join.
     */
    private String csvDelimiter;
    private String outputPrefix;
    /**
     * When still null at fill(), it becomes outputPrefix + inputFile, so "data/x.csv" yields
     * "filled-data/x.csv", with the prefix placed before any directory part.
     */
    private String outputFile;
    /**
     * SimpleDateFormat keeps internal parse state, so one filler should not run fill() on several
     * threads at once.
     */
    SimpleDateFormat ageFieldFormat ;
    private boolean verbose = true;


    public DatabaseFiller() {
        // set default values
        csvDelimiter = ",";
        outputPrefix = "filled-";
        // set default values for the age field format, age unit, age unit to timestamp and fillType
        ageFieldFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Dates are read and written in UTC, where every day is exactly ageUnitToTimestamp long.
        ageFieldFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        ageUnit = AgeUnit.AgeUnitDay ;
        ageUnitToTimestamp = AgeUnit.toTimestamp(ageUnit);
        fillType = FillType.FillWithNextObserved;
        outputFile = null; 
    }

    public void printConfig() {
        System.out.println("Verbose: " + verbose);
        System.out.println("CSV delimiter: " + csvDelimiter);
        System.out.println("Output file prefix: " + outputPrefix);
        System.out.println("Age field format: " + ageFieldFormat.toPattern()); 
        System.out.println("Age unit: " + ageUnit.toString());
        System.out.println("Fill type: " + fillType.toString());
    }

    public void setFillType(FillType fillType) {
        this.fillType = fillType;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Parses a date cell to UTC-midnight milliseconds. -1 signals a parse failure and can't clash
     * with a real result, because valid values are whole multiples of a day.
     */
    private long getTimestamp(String ageValue) {
        try {
            Date parsedDate = ageFieldFormat.parse(ageValue);
            return parsedDate.getTime();
        } catch (ParseException e) {
            System.out.println("Exception in getTimestamp(): " + e.toString());
            return -1;
        }
    }

    /**
     * Inverse of getTimestamp: turns milliseconds back into the yyyy-MM-dd UTC text written into
     * filled rows.
     */
    private String getAgeFieldValueFromTimestamp(long timestamp) {
        Date date = new java.util.Date(timestamp);
        return ageFieldFormat.format(date);
    }

    /**
     * Left-pads with '.' up to length len; a value already len or longer comes back unchanged.
     */
    private String padUserFieldValue(String value, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len - value.length(); i++) {
            sb.append('.');
        }
        return sb + value;
    }

    /**
     * Pads the shorter id with leading dots, which sort below digits and letters, so shorter
     * numeric ids come first: "9" vs "10" compares ".9" with "10" and returns a negative number.
     */
    private int compareUserIds(String user1, String user2) {
        if (user1.length() < user2.length()) {
            user1 = padUserFieldValue(user1, user2.length());
        } else if (user1.length() > user2.length()) {
            user2 = padUserFieldValue(user2, user1.length());
        }
        return user1.compareTo(user2);
    }

    /**
     * Any failure while opening, reading or writing is printed and rethrown wrapped in
     * RuntimeException, so main terminates with it.
     */
    public void fill(String inputFile, String userField, String selectionFieldName, String selectionFieldValue, String ageField, String valueField) {
        try (BufferedReader br = new BufferedReader(new FileReader(inputFile))) {
            // An empty file gives null here; the resulting exception is printed and thrown below.
            String line = br.readLine();
            String[] fields = line.split(csvDelimiter);
            // The derived name is stored in the field, so a later fill() on the same instance
            // writes to that same file.
            if (outputFile == null) {
                outputFile = outputPrefix + inputFile;
            }
            PrintWriter pw = new PrintWriter(new FileWriter(outputFile));
            int ageFieldIdx = -1;
            int valueFieldIdx = -1;
            int userFieldIdx = -1;
            int selectionFieldIdx = -1;
            int nFields = fields.length;
            // find indexes for valueField & ageField & userField & selectionField
            for (int i = 0; i < fields.length; i++) {
                // The else-if chain gives each column at most one role. If two role names are
                // equal, such as ageField equal to valueField, the second stays -1 and the file is
                // reported as lacking fields. A name repeated in the header resolves to its last
                // column.
                if (fields[i].equals(ageField)) {
                    ageFieldIdx = i;
                } else if (fields[i].equals(valueField)) {
                    valueFieldIdx = i;
                } else if (fields[i].equals(userField)) {
                    userFieldIdx = i;
                } else if (fields[i].equals(selectionFieldName)) {
                    selectionFieldIdx = i;
                }
            }

            // All four columns are required; otherwise only the not-found message is printed and
            // the output file is left empty.
            if (userFieldIdx != -1 && ageFieldIdx != -1 && valueFieldIdx != -1 && selectionFieldIdx != -1) {
                if (verbose) {
                    System.out.println("User field index: " + userFieldIdx);
                    System.out.println("Value field index: " + valueFieldIdx);
                    System.out.println("Age field index: " + ageFieldIdx);
                    System.out.println("Selection field index: " + selectionFieldIdx);
                }
                pw.println(line); // print header to the output file 
                //fill the missing days 
                int nLine = 1;
                int totalFilled = 0;
                // currentUser follows every complete row, while the last* variables describe only
                // the last matching row with a parsable date.
                String currentUser = null;
                long lastAgeValue = -1;
                String lastObservedValue = null;
                String[] lastObservedFieldValues = null;
                // newUser blocks gap filling for the first matching row after a user change, so
                // days are never filled across users even though lastAgeValue is not reset.
                boolean newUser = false;
                while ((line = br.readLine()) != null) {
                    nLine++;
                    // split drops trailing empty strings, so a row ending in empty cells can come
                    // up short and be copied through with a warning.
                    String[] values = line.split(csvDelimiter);
                    if (values.length < nFields) {
                        System.out.println("Line " + nLine + " has only " + values.length + " values (expected " + nFields + ")");
                        pw.println(line);
                        continue;
                    }
                    if (currentUser == null) {
                        newUser = true;
                        currentUser = values[userFieldIdx];
                    } else {
                        // Ids must be non-decreasing. A decrease stops the loop and later rows are
                        // not copied, but both files are still closed and the summary is printed.
                        if (compareUserIds(currentUser, values[userFieldIdx]) > 0) {
                            System.out.println("Fatal: line " + nLine + ": current user id is not in order (" + currentUser + " vs. " + values[userFieldIdx] + ").");
                            break;
                        } else if (compareUserIds(currentUser, values[userFieldIdx]) < 0) {
                            // Set even when this row is then passed through for its selection
                            // value, so the flag carries over to the user's first matching row.
                            newUser = true;
                        }
                        currentUser = values[userFieldIdx];
                    }
                    // copy records not matching the selection value unchanged
                    if (!values[selectionFieldIdx].equals(selectionFieldValue)) {
                        // Non-matching rows leave before date parsing, so their dates never enter
                        // the gap state.
                        pw.println(line); 
                        continue;
                    }

                    long ageValue = getTimestamp(values[ageFieldIdx]);
                    // A date that does not parse is copied unchanged and leaves the gap state
                    // untouched.
                    if (ageValue == -1) {
                        pw.println(line);
                        continue;
                    }
                    // Any difference other than exactly one unit is a gap: previous day d and
                    // current day d+3 emit rows for d+1 and d+2. A repeated or earlier date also
                    // enters here, but the while condition fails at once and nothing is added.
                    if (!newUser && (ageValue - lastAgeValue) != ageUnitToTimestamp) {
                        // need to fill appropriate values (lastAgeValue+ageUnitToTimestamp) <= fvalue < ageValue
                        if (fillType == FillType.FillWithLastObserved) {
                            // With no earlier matching row to copy, processing stops just as on an
                            // ordering error.
                            if (lastObservedValue == null || lastObservedFieldValues == null) {
                                System.out.println("Error: no last values!");
                                break;
                            }
                            lastAgeValue += ageUnitToTimestamp;
                            // Synthetic rows reuse the previous row's array, rewriting only its
                            // value and date cells. That row was already printed, so the output
                            // stays in date order.
                            while (lastAgeValue < ageValue) {
                                // re-write the line
                                lastObservedFieldValues[valueFieldIdx] = lastObservedValue;
                                lastObservedFieldValues[ageFieldIdx] = getAgeFieldValueFromTimestamp(lastAgeValue);
                                lastAgeValue += ageUnitToTimestamp;
                                // write it out
                                pw.println(String.join(csvDelimiter, lastObservedFieldValues));
                                totalFilled++;
                            }
                        } else if (fillType == FillType.FillWithNextObserved) {
                            lastAgeValue += ageUnitToTimestamp;
                            // Each synthetic row is the current row's array with its date cell
                            // rewritten; the real row is printed afterwards from the untouched
                            // line text.
                            while (lastAgeValue < ageValue) {
                                // update age value
                                values[ageFieldIdx] = getAgeFieldValueFromTimestamp(lastAgeValue);
                                lastAgeValue += ageUnitToTimestamp;
                                // write it out
                                pw.println(String.join(csvDelimiter, values));
                                totalFilled++;
                            }
                        }
                    }
                    // This row becomes the baseline, so the next matching row's gap is measured
                    // from its date.
                    newUser = false;
                    //perserves the records in the input file
                    lastAgeValue = ageValue;
                    lastObservedValue = values[valueFieldIdx];
                    lastObservedFieldValues = values;
                    // Prints the original text rather than values, so date cells overwritten by
                    // next-observed filling never reach this row.
                    pw.println(line);
                }
                br.close();
                pw.close();
                System.out.println("Output written to: " + outputFile);
                if (verbose) {
                    // The count includes the header, so a header plus ten rows reports 11.
                    System.out.println("Original records processed: " + nLine);
                    System.out.println("New (filled) records: " + totalFilled);
                }
            } else {
                System.out.println("No such fields: " + ageField + " or " + valueField + " or " + userField + " or " + selectionFieldName);
                br.close();
                pw.close();
            }   
        } catch (Exception e) {
            System.out.println("Exception in fill(): " + e.toString());
            throw new RuntimeException(e);
        }
}

public static void main(String[] args) {
    // Fewer than eight arguments prints the usage line and returns without processing.
    if (args.length < 8) {
        System.out.println("Usage: tool <input file> <output file> <fill type> <user field name> <selection field name> <selection field value> <value field name> <age field name>");
        return;
    }
    String inputFile = args[0];
    String outputFile = args[1];
    String fillType = args[2];
    String userFieldName = args[3];
    String selectionFieldName = args[4];
    String selectionFieldValue = args[5];
    String valueFieldName = args[6];
    String ageFieldName = args[7];

    // Only "nov" or "FillWithNextObserved" selects next-observed; any other text selects
    // last-observed, overriding the constructor's default.
    FillType fillTypeAttr = FillType.FillWithLastObserved;
    if (fillType.equals("nov") || fillType.equals("FillWithNextObserved")) {
        fillTypeAttr = FillType.FillWithNextObserved;
    }

    DatabaseFiller db = new DatabaseFiller();
    db.setFillType(fillTypeAttr);
    db.setOutputFile(outputFile);
    db.printConfig();
    // The command line gives the value field before the age field, while fill() takes age first,
    // so the two are passed swapped to line up.
    db.fill(inputFile, userFieldName, selectionFieldName, selectionFieldValue, ageFieldName, valueFieldName);
}
}
