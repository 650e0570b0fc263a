/*
 * Shows a fixed list of bail-bond questions as an expandable list. onCreate inflates the layout,
 * binds views through ButterKnife, starts a banner ad request, fills the faqs list in createFAQs
 * and passes it to an FAQAdapter on a vertical RecyclerView. Each question is a group that expands
 * to show its answer text, and the back text closes the screen. The list is filled once, before
 * the adapter is built, and this class does not change it afterwards.
 */
package com.ralrabex.northcountrybailbonds;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FAQActivity extends AppCompatActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until that call and must not be used
     * before it.
     */
    @BindView(R.id.lstFaq) RecyclerView lstFaq;

    //Initialize an ArrayList of Expandable Groups, defined in the FAQ class
    private ArrayList<FAQ> faqs = new ArrayList<>();

    /**
     * Order matters here: setContentView must come before ButterKnife.bind and findViewById,
     * because both look up views in the inflated layout. createFAQs must run before the adapter is
     * created, so the list already holds every group when the adapter receives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        // The ad view is looked up directly rather than bound. The request uses default settings
        // and loads asynchronously, so the list below appears without waiting for the ad.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        createFAQs();

        // A LinearLayoutManager stacks the question and answer rows in one vertical column.
        RecyclerView.LayoutManager linearlayoutManager = new LinearLayoutManager(this);
        lstFaq.setLayoutManager(linearlayoutManager);

        FAQAdapter adapter = new FAQAdapter(this, faqs);
        lstFaq.setAdapter(adapter);
    }

    /**
     * Called through the binding class when the back text is clicked; finish removes this
     * activity, so the screen below it in the back stack shows again.
     */
    @OnClick(R.id.txtBack)
    public void txtBack() {
        finish();
    }

    /**
     * Builds six groups in display order. Each pairs a question title with a list that holds
     * exactly one answer, so index 0 is the only child the adapter reads for each group. Adding
     * another FAQAnswer to a list would make that group expand into more than one answer row.
     */
    private void createFAQs() {
        ArrayList<FAQAnswer> mission = new ArrayList<>();
        mission.add(new FAQAnswer("The mission statement of Example Surety, LLC is to provide " +
                "prompt, courteous, professional bail bond services to the citizens of Upstate New York and " +
                "their families while fully complying with the provisions of the laws of the State of New " +
                "York and procedures of the Courts of the State of New York. We know that the family members " +
                "of a person charged with a crime are under pressure and stress. We will treat you and your " +
                "family with professionalism and not make a bad situation worse.1"));
        faqs.add(new FAQ("Why Should I Use Example Surety Bondsman?", mission));

        ArrayList<FAQAnswer> options = new ArrayList<>();
        // The figures in this text form one worked case: cash bail of 5,000 against a bond of
        // 10,000. Paying the bondsman 10 percent of the bond means 1,000 instead of the full 5,000
        // in cash.
        options.add(new FAQAnswer("When a person is arrested, the judge usually sets bail in two " +
                "amounts: One amount for cash bail and another amount for bail bond. For example, a person " +
                "charged with a crime may have a cash bail of $5,000.00 and a bail bond of $10,000.00. " +
                "If the defendant’s family has immediate access to $5,000.00 in cash, they can secure the " +
                "defendant’s release by depositing the $5,000.00 in cash at the jail and the defendant " +
                "will be released. However, if the family does not have $5,000.00 available, a bail " +
                "bondsman can secure the release of a family member with payment of a much lesser amount, " +
                "depending upon the amount of the bond, starting at 10% of the bond amount for smaller " +
                "bonds and 6% of the bond amount for larger bonds. Simply put, using a bail bondsman is a " +
                "way of getting a loved one home while the case is pending when a family can’t afford " +
                "the full amount of the cash bail."));
        faqs.add(new FAQ("Why Should I Use a Bail Bondsman?", options));

        ArrayList<FAQAnswer> definition = new ArrayList<>();
        // Newline characters inside the string split this one answer into separate lines in its
        // TextView, one for each term defined.
        definition.add(new FAQAnswer("Under New York law, “Bail” means cash bail or a bail bond.\n" +
                "“Cash bail” means a sum of money, in the amount designated in an order fixing bail, posted " +
                "by the defendant or a family member with the court or the Sheriff’s Department, upon the " +
                "condition that such money will become forfeit to the court if the defendant does not comply " +
                "with the directions of a court requiring his attendance at the criminal action or proceeding " +
                "involved or does not otherwise render himself amenable to the orders and processes of the court.\n" +
                "“Bail bond” means a written undertaking, executed by one or more obligors, that the " +
                "defendant will, while at liberty as a result of an order fixing bail and of the posting of " +
                "the bail bond in satisfaction thereof, appear in a designated criminal action or proceeding " +
                "when his attendance is required and otherwise render himself amenable to the orders and " +
                "processes of the court, and that in the event that he fails to do so the obligor or " +
                "obligors will pay to the Court a specified sum of money, in the amount designated in the " +
                "order fixing bail."));
        faqs.add(new FAQ("What is bail?", definition));

        ArrayList<FAQAnswer> cost = new ArrayList<>();
        cost.add(new FAQAnswer("The amount charged for a bail bond is a percentage of the total bond " +
                "amount. The rates start at 10% for smaller bonds and decrease as the amount of the bonds " +
                "increase. For a free consultation on the bail bond process, call 555-555-0100 or " +
                "555-555-0101 and a licensed bail bond agent will be happy to discuss the exact amount " +
                "necessary to secure the release of your family member."));
        faqs.add(new FAQ("How Much Does a Bail Bond Cost?", cost));

        ArrayList<FAQAnswer> cashBail = new ArrayList<>();
        cashBail.add(new FAQAnswer("Under New York law, the full amount of the cash bail must be " +
                "deposited with the Court or the Sheriff’s Department to secure the release of the " +
                "defendant. For example, if the cash bail is $10,000, the family of the defendant must " +
                "post $10,000.00 in order to secure the release of the defendant."));
        faqs.add(new FAQ("How May Cash Bail Be Posted to Secure the Release of a Defendant?",
                cashBail));

        ArrayList<FAQAnswer> importance = new ArrayList<>();
        // Each reason ends with a newline, so it appears on its own line in the expanded answer.
        importance.add(new FAQAnswer("Of course, every defendant is presumed innocent and there is no " +
                "good reason for anyone charged with a crime to spend one more minute behind bars than " +
                "necessary until he is actually convicted of a crime. But there are other important " +
                "reasons to secure the immediate release of a loved one as soon as possible:\n" +
                "Jails are not safe places and the risk of harm is greatest during the initial " +
                "periods of incarceration.\n" +
                "Jobs are hard to come by and employers will not necessarily keep a job open if weeks " +
                "and months go by before your loved one is released.\n" +
                "It is a lot easier to defend a false charge when you are free as opposed to being " +
                "stuck behind bars. Defendants who can freely meet with their attorneys and who are " +
                "free to assist in their defense have a far better chance of being acquitted or receiving " +
                "a favorable plea bargain than a defendant who can only meet with his attorney in a " +
                "jail or for a few minutes before court proceedings.\n" +
                "If your loved one is innocent and acquitted, he never gets the time back that he " +
                "spends in jail while awaiting his case to be heard. That time is lost forever.\n" +
                "If your loved one has children, then the children need their parent free, not stuck " +
                "behind bars."));
        // This is the last group added, so it appears at the bottom of the list.
        faqs.add(new FAQ("Why is Bail Important?", importance));
    }
}
