package com.jallenia.base.data.bean;

import java.util.List;

/**
 * The task center: the daily tasks with their progress.
 */
public class TaskCenterData {
    private List<PointDailyTask> pointDailyTaskList;

    public List<PointDailyTask> getPointDailyTaskList() {
        return pointDailyTaskList;
    }

    public void setPointDailyTaskList(List<PointDailyTask> pointDailyTaskList) {
        this.pointDailyTaskList = pointDailyTaskList;
    }

    /** A daily task: its type, title, reward and how often it was done today. */
    public static class PointDailyTask {
        private int taskId;
        private int type;
        private String title = "";
        private int point;
        private int completeNumber;
        private int totalNumber;

        public int getTaskId() {
            return taskId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public int getPoint() {
            return point;
        }

        public int getCompleteNumber() {
            return completeNumber;
        }

        public void setCompleteNumber(int completeNumber) {
            this.completeNumber = completeNumber;
        }

        public int getTotalNumber() {
            return totalNumber;
        }
    }
}
