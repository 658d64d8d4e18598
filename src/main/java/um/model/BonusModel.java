/*
 * Plain holder for one bonus row's title, body text and button label. The no-argument constructor
 * leaves all three null, and no setter changes them afterwards.
 */
package um.model;

/**
 * One row of the bonus list.
 */
public class BonusModel {
    private String title;
    private String content;
    private String callToAction;

    public BonusModel() {
    }

    public BonusModel(String title, String content, String callToAction) {
        this.title = title;
        this.content = content;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
