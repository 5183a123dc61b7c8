/*
 * Feeds an ExpandableListView with FAQ groups, each holding a question whose children are answers.
 * A child answer without an "<img" substring is rendered inline from HTML. An answer containing it
 * hides the child row and its two divider lines, and starts Answer_Faq as a new task with the
 * answer as "url". The launchedGroups set links the two view methods: getChildView adds a group
 * before launching so that rebinding does not relaunch, and getGroupView removes the group
 * whenever it is drawn collapsed. Group icons show plus or minus by expansion state, except for
 * groups whose answer type is "image", which stay on plus.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.activity.Answer_Faq;
import com.calromex.BestCarService.models.Faq_Child;
import com.calromex.BestCarService.models.Faq_Group;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;
import java.util.HashSet;

public class Faq_Expandable_Adapter extends BaseExpandableListAdapter {
   private Context context;
   private ArrayList<Faq_Group> groups;
   /**
    * Positions of groups whose answer screen has already been started during their current
    * expansion.
    */
   private final HashSet<Integer> launchedGroups = new HashSet<Integer>();

   public Faq_Expandable_Adapter(Context context,
                                 ArrayList<Faq_Group> groups) {
      this.context = context;
      this.groups = groups;
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      ArrayList<Faq_Child> chList = groups.get(groupPosition).getmChild();
      return chList.get(childPosition);
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      // The id is only the position within the group, so the same ids repeat across groups.
      return childPosition;
   }

   @Override
   public View getChildView(int groupPosition, final int childPosition,
                            boolean isLastChild, View convertView, ViewGroup parent) {

      final Faq_Child child = (Faq_Child) getChild(groupPosition, childPosition);
      if (convertView == null) {
         LayoutInflater infalInflater = (LayoutInflater) context
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Runs only when the list has no view to recycle; a recycled view keeps whatever
         // visibility and text it had last.
         convertView = infalInflater.inflate(R.layout.faq_child_view,
               null);
      }
      TextView answers = (TextView) convertView.findViewById(R.id.answers);
      if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
         answers.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
      }
      View v0 =  convertView.findViewById(R.id.viewlineone);
      View v1 =  convertView.findViewById(R.id.viewlinetwo);

      // The check below is a case-sensitive substring search, so an answer containing "<IMG" in
      // upper case is rendered inline.
      String url = child.getAnswer();

      // Answers containing images are shown in a separate screen instead of inline
      if (!(url).contains("<img")) {
         // Visibility is restored explicitly because a recycled view may have been hidden by the
         // image branch.
         convertView.setVisibility(View.VISIBLE);
         v0.setVisibility(View.VISIBLE);
         v1.setVisibility(View.VISIBLE);
         answers.setText(Html.fromHtml(child.getAnswer()));
         answers.setTag(childPosition);
      } else {
         convertView.setVisibility(View.GONE);
         v0.setVisibility(View.GONE);
         v1.setVisibility(View.GONE);
         Intent startAppInfoActivity = new Intent(context, Answer_Faq.class);
         // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity.
         startAppInfoActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startAppInfoActivity.putExtra("url", child.getAnswer());
         startAppInfoActivity.putExtra("mShopname", "FAQ Answer");
         // The screen is launched once per expansion of the group; collapsing it allows a new launch.
         if (launchedGroups.add(groupPosition)) {
            context.startActivity(startAppInfoActivity);
         }
      }

      return convertView;
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      ArrayList<Faq_Child> chList = groups.get(groupPosition).getmChild();
      return chList.size();
   }

   @Override
   public Object getGroup(int groupPosition) {

      return groups.get(groupPosition);
   }

   @Override
   public int getGroupCount() {
      return groups.size();
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded,
                            View convertView, ViewGroup parent) {
      final Faq_Group group = (Faq_Group) getGroup(groupPosition);
      // Trace: expanding group 3 draws its child, which adds 3 and launches; collapsing redraws
      // the group, which removes 3 here; expanding again launches once more.
      if (!isExpanded) {
         launchedGroups.remove(groupPosition);
      }
      if (convertView == null) {
         LayoutInflater inf = (LayoutInflater) context
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inf.inflate(R.layout.faq_group_view, null);
      }
      TextView question = (TextView) convertView.findViewById(R.id.questions);
      // An empty question skips setText, so a recycled view keeps its previous question text.
      if (!TextUtils.isEmpty(group.getQuestion())) {
         question.setText(group.getQuestion());
      }
      if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
         question.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
      }
      ImageView expand_toggle = (ImageView) convertView.findViewById(R.id.btn_expand_toggle);
      // Reset to plus first, so image-type groups, which skip the branch below, never keep a minus
      // from a recycled view.
      expand_toggle.setImageResource(R.drawable.add_plus);
      if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
         expand_toggle.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
      }
      // getAnswerType has to return a non-null string, because equalsIgnoreCase is called on it
      // directly.
      if (!(group.getAnswerType()).equalsIgnoreCase("image")) {
         if (isExpanded) {
            expand_toggle.setImageResource(R.drawable.minus_exp);
         } else {
            expand_toggle.setImageResource(R.drawable.add_plus);
         }
      }
      return convertView;
   }

   @Override
   public boolean hasStableIds() {
      // Group and child ids are the positions returned by getGroupId and getChildId.
      return true;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      // Answer rows accept selection, so the list can deliver taps on them.
      return true;
   }
}
